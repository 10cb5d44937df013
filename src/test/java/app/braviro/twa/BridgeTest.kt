/*
 * Runs the app under Robolectric through Phone and plays the web app's side of the bridge. Each
 * test stores values or contacts, starts the app and sends frames. It then checks the printed
 * lines, the stored values and what the contacts backend kept. Each body runs inside phone.use, so
 * the backend and web app are closed even when an assertion fails.
 */
package app.braviro.twa

import android.content.Context
import android.net.Uri
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.host.ContactsBackend
import app.braviro.twa.host.Phone
import app.braviro.twa.host.WebApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bridge requests that the app answers without a screen. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val phone = Phone()

    /** Values stored before the app starts, in the preferences that CacheModule migrates. */
    private fun storeBeforeStart(vararg values: Pair<String, Any>) {
        val editor = phone.app.getSharedPreferences("internal_store", Context.MODE_PRIVATE).edit()
        // Booleans keep their type; anything else is stored as its string form.
        values.forEach { (key, value) -> if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, "$value") }
        // commit, not apply, so the values are written before the app starts and reads them.
        editor.commit()
    }

    private fun backendLines() = phone.output.filter { it.startsWith("backend:") }

    @Test
    fun `the first session gets the stored auth token, the new key before the old one`() = phone.use {
        storeBeforeStart("authToken" to "a1", "auth_token" to "old")
        phone.start()
        phone.expect("""< AuthInfo/{"token":"a1"}""")
    }

    @Test
    fun `the old auth token is sent when no new one is stored`() = phone.use {
        storeBeforeStart("auth_token" to "old")
        phone.start()
        phone.expect("""< AuthInfo/{"token":"old"}""")
    }

    @Test
    fun `ping is answered, and with no token stored no AuthInfo is sent`() = phone.use {
        phone.start()
        phone.handle("""reqPing/{"reqId":"2"}""")
        phone.expect("""< res/{"reqId":"2","error":false}""")
        // Passing output as the message shows the whole run when the check fails.
        assertFalse(phone.output.toString(), phone.output.any { it.startsWith("< AuthInfo") })
    }

    @Test
    fun `setting the auth token stores it, then sends the push token and the answer`() = phone.use {
        phone.start()
        phone.handle("""reqSetAuthToken/{"token":"t1","reqId":"1"}""")
        phone.expect("""< res/{"reqId":"1","error":false}""")
        val pushToken = phone.output.single { it.startsWith("< FirebaseToken/") }
        // The push token must be sent before the answer to reqId 1.
        assertTrue(phone.output.indexOf(pushToken) < phone.output.indexOf("""< res/{"reqId":"1","error":false}"""))
        assertEquals("t1", phone.read(AppDataStore.AUTH_TOKEN_KEY))
        assertEquals(pushToken, """< FirebaseToken/{"token":"${phone.read(AppDataStore.FIREBASE_TOKEN_KEY)}"}""")
    }

    @Test
    fun `sync sends the contacts not yet in the history, with the auth token`() = phone.use {
        phone.contacts.add("Sara Ahmadi", "0912")
        phone.contacts.add("Ali", "0935")
        phone.start()
        phone.handle("""reqSetAuthToken/{"token":"t1","reqId":"1"}""")
        phone.handle("""reqSyncContacts/{"reqId":"4"}""")
        phone.expect("""< res/{"reqId":"4","error":false}""")
        // kept is keyed by the Authorization header, so finding the contacts under t1 shows that
        // the token set just before was used.
        assertEquals(listOf("Sara Ahmadi" to "0912", "Ali" to "0935"), phone.backend.kept["t1"]!!.map { it.displayName to it.phone })

        phone.contacts.add("Reza", "0999")
        phone.handle("""reqSyncContacts/{"reqId":"5"}""")
        phone.expect("""< res/{"reqId":"5","error":false}""")
        // The second upload holds only the new contact, since the first two are already in the
        // history.
        assertEquals(listOf("backend: got Sara Ahmadi 0912, Ali 0935 for token t1", "backend: got Reza 0999 for token t1"), backendLines())
    }

    @Test
    fun `a failed upload is answered with the error flag and keeps the history as it was`() = phone.use {
        phone.contacts.add("Ali", "0935")
        // With the backend down, the upload throws and the sync answers with error true.
        phone.backend.stop()
        phone.start()
        phone.handle("""reqSyncContacts/{"reqId":"4"}""")
        phone.expect("""< res/{"reqId":"4","error":true}""")
        // A new backend on the app's API port takes over; finally stops it, since phone.close
        // stops only the first one.
        val backend = ContactsBackend(Uri.parse(phone.app.getString(R.string.api_base_url)).port, phone::out).start()
        try {
            phone.handle("""reqSyncContacts/{"reqId":"5"}""")
            phone.expect("""< res/{"reqId":"5","error":false}""")
        } finally {
            backend.stop()
        }
        // One upload arrived, with an empty token because none was stored; the retry resent the
        // contact, so the failed attempt had not added it to the history.
        assertEquals(listOf("backend: got Ali 0935 for token "), backendLines())
    }

    @Test
    fun `clearing the history makes the next sync send every contact again`() = phone.use {
        phone.contacts.add("Ali", "0935")
        phone.start()
        phone.handle("""reqSyncContacts/{"reqId":"1"}""")
        phone.handle("""reqClearContactsHistory/{"reqId":"2"}""")
        phone.expect("""< res/{"reqId":"2","error":false}""")
        phone.handle("""reqSyncContacts/{"reqId":"3"}""")
        phone.expect("""< res/{"reqId":"3","error":false}""")
        assertEquals(2, backendLines().size)
    }

    @Test
    fun `logout empties the history and the user's data`() = phone.use {
        phone.contacts.add("Ali", "0935")
        // Auto-sync is stored on, so the test can see logout turn it off.
        storeBeforeStart("auth_token" to "old", "autoSyncEnable" to true)
        phone.start()
        phone.handle("""reqSetAuthToken/{"token":"t1","reqId":"1"}""")
        phone.handle("""reqSyncContacts/{"reqId":"2"}""")
        phone.handle("""reqLogout/{"reqId":"3"}""")
        phone.expect("""< res/{"reqId":"3","error":false}""")
        assertTrue(phone.read(AppDataStore.AUTH_TOKEN_KEY).isNullOrEmpty())
        assertTrue(phone.read(AppDataStore.OLD_AUTH_TOKEN_KEY).isNullOrEmpty())
        assertFalse(runBlocking { phone.store().readBooleanValue(AppDataStore.AUTO_SYNC_ENABLE) }!!)
        phone.handle("""reqSyncContacts/{"reqId":"4"}""")
        phone.expect("""< res/{"reqId":"4","error":false}""")
        // After logout the contact is resent with an empty token, since both the history and the
        // tokens were emptied.
        assertEquals("backend: got Ali 0935 for token ", backendLines().last())
    }

    @Test
    fun `auto sync is stored, answered once, and syncs only when enabled`() = phone.use {
        phone.contacts.add("Ali", "0935")
        phone.start()
        phone.handle("""reqAutoSyncContacts/{"enable":false,"reqId":"3"}""")
        // A false enable prints nothing, so settle waits for output to go quiet instead of waiting
        // for a line.
        phone.settle()
        assertEquals(false, runBlocking { phone.store().readBooleanValue(AppDataStore.AUTO_SYNC_ENABLE) })
        assertEquals(emptyList<String>(), backendLines())
        phone.handle("""reqAutoSyncContacts/{"enable":true,"reqId":"4"}""")
        phone.expect("backend: got Ali 0935 for token ")
        phone.settle()
        assertEquals(true, runBlocking { phone.store().readBooleanValue(AppDataStore.AUTO_SYNC_ENABLE) })
        // The request is answered exactly once, even though it also started a sync.
        assertEquals(1, phone.output.count { it.startsWith("""< res/{"reqId":"4"""") })
    }

    @Test
    fun `with auto sync stored on, the app syncs when it starts`() = phone.use {
        phone.contacts.add("Ali", "0935")
        // With auto-sync stored on, the view model's start-up sync uploads without any request.
        storeBeforeStart("autoSyncEnable" to true, "authToken" to "a1")
        phone.start()
        phone.expect("backend: got Ali 0935 for token a1")
    }

    @Test
    fun `a frame that does not parse is answered with the last reqId and the error flag`() = phone.use {
        phone.start()
        phone.handle("""reqPing/{"reqId":"1"}""")
        // No reqId can be read from this frame, so send returns without waiting and expect does
        // the waiting.
        phone.handle("reqPing/not json")
        phone.expect("""< res/{"reqId":"1","error":true}""")
    }

    @Test
    fun `a session with a wrong token gets no service, and the right one keeps it`() = phone.use {
        phone.start()
        phone.handle("""reqPing/{"reqId":"1"}""")
        // The bridge URL, with its port and token, comes from the line Phone printed when the
        // launcher opened the web app.
        val url = Uri.parse(phone.output.first { it.startsWith("web app opened: ") }.substringAfter(": "))
        val intruder = mutableListOf<String>()
        // A second session on the same bridge URL, whose own token is replaced by wrong.
        val wrong = WebApp(url, { synchronized(intruder) { intruder += it } }, token = "wrong")
        wrong.send("""reqPing/{"reqId":"9"}""")
        assertTrue(phone.await { synchronized(intruder) { "web app: bridge closed" in intruder } })
        phone.handle("""reqPing/{"reqId":"2"}""")
        phone.expect("""< res/{"reqId":"2","error":false}""")
        wrong.close()
        // The wrong session saw nothing but the close, not even an answer to reqId 9.
        assertEquals(listOf("web app: bridge closed"), intruder)
    }
}
