/*
 * Feeds Firebase pushes through Phone, which turns each JSON field of a push line into a string
 * extra for the stubbed messaging service. The tests then check the notification lines Phone
 * prints as the active notifications change. Message notifications show as id 1 and call
 * notifications as id 2, each tagged with the room id. A room's messages sit on separate lines,
 * which Phone prints joined by a slash.
 */
package app.braviro.twa

import android.content.Intent
import androidx.room.Room
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.database.AppDB
import app.braviro.twa.host.Phone
import app.braviro.twa.model.user.User
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pushes through FirebaseService, and seen messages over the bridge. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val phone = Phone()

    /**
     * push and messages are JSON strings inside the outer JSON, hence the escaped quotes; sender
     * takes the inner object's fields, and iid and incrementalId get the same number.
     */
    private fun newMessage(roomId: String, sender: String, iid: Int, body: String) =
        """push {"type":"NEW","roomId":"$roomId","push":"{\"sender\":{$sender}}","messages":"[{\"iid\":$iid,\"incrementalId\":$iid,\"body\":\"$body\"}]"}"""

    private fun notifications() = phone.output.filter { it.startsWith("notification") }

    @Test
    fun `new messages add to their room's notification, and rooms stay apart`() = phone.use {
        phone.start()
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 1, "hello"))
        phone.expect("notification posted 1 (r1): Sara: hello")
        phone.handle(newMessage("r2", """\"senderId\":\"u2\",\"name\":\"Ali\"""", 1, "salam"))
        phone.expect("notification posted 1 (r2): Ali: salam")
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 2, "again"))
        phone.expect("notification changed 1 (r1): Sara: hello / again")
        // A push with no name and an empty body; the count below shows it changed no notification.
        phone.handle(newMessage("r2", """\"senderId\":\"u2\"""", 2, ""))
        phone.settle()
        assertEquals(3, notifications().size)
    }

    @Test
    fun `the sender's name comes from the push, then from the cache, else from the users table`() = phone.use {
        phone.start()
        runBlocking {
            // Opens the app's Room database file directly to add a user who appears in no push.
            Room.databaseBuilder(phone.app, AppDB::class.java, "braviroDataBase.db").build()
                .userDao().insert(listOf(User(userId = "u9", firstName = "Mina", lastName = "Karimi")))
        }
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 1, "hello"))
        phone.expect("notification posted 1 (r1): Sara: hello")
        // No name in the push: the name cached from the first push for u1 is used.
        phone.handle(newMessage("r2", """\"senderId\":\"u1\"""", 1, "hi"))
        phone.expect("notification posted 1 (r2): Sara: hi")
        phone.handle(newMessage("r3", """\"senderId\":\"u9\"""", 1, "salam"))
        // u9 is neither in a push nor cached, so its first and last name come from the users
        // table.
        phone.expect("notification posted 1 (r3): Mina Karimi: salam")
    }

    @Test
    fun `edit rewrites a message, delete takes it out, and the last one out removes the notification`() = phone.use {
        phone.start()
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 11, "hello"))
        phone.expect("notification posted 1 (r1): Sara: hello")
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 12, "again"))
        phone.expect("notification changed 1 (r1): Sara: hello / again")
        // EDIT points at a message by its iid, given as a string, and carries a JSON patch for its
        // fields.
        phone.handle("""push {"type":"EDIT","roomId":"r1","iid":"11","patch":"{\"body\":\"hi\"}"}""")
        phone.expect("notification changed 1 (r1): Sara: hi / again")
        // iids is a JSON array inside a string; removing 12 leaves only the edited message.
        phone.handle("""push {"type":"DELETE","roomId":"r1","iids":"[12]"}""")
        phone.expect("notification changed 1 (r1): Sara: hi")
        phone.handle("""push {"type":"DELETE","roomId":"r1","iids":"[11]"}""")
        phone.expect("notification removed 1 (r1)")
    }

    @Test
    fun `ring shows the call for its room and unring removes it`() = phone.use {
        phone.start()
        phone.handle("""push {"type":"RING","roomId":"r2","push":"{\"sender\":{\"senderId\":\"u2\",\"name\":\"Reza\"}}","callType":"voice","callerId":"u2"}""")
        // A call notification uses id 2, the fixed text for a voice call, and the sender's name.
        phone.expect("notification posted 2 (r2): Reza: تماس صوتی ورودی")
        phone.handle("""push {"type":"UNRING","roomId":"r2"}""")
        phone.expect("notification removed 2 (r2)")
    }

    @Test
    fun `a new push token is stored`() = phone.use {
        phone.start()
        FirebaseMessaging.deliver(phone.app, Intent().putExtra(FirebaseMessaging.EXTRA_NEW_TOKEN, "token-1"))
        // The token is stored on the stub service's worker thread, so the test waits for it before
        // checking.
        phone.await { phone.read(AppDataStore.FIREBASE_TOKEN_KEY) == "token-1" }
        assertEquals("token-1", phone.read(AppDataStore.FIREBASE_TOKEN_KEY))
    }

    @Test
    fun `seen messages leave the room's notification`() = phone.use {
        phone.start()
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 1, "hello"))
        phone.expect("notification posted 1 (r1): Sara: hello")
        phone.handle(newMessage("r1", """\"senderId\":\"u1\",\"name\":\"Sara\"""", 2, "again"))
        phone.expect("notification changed 1 (r1): Sara: hello / again")
        // Marking incrementalId 1 as seen drops that message and keeps the second.
        phone.handle("""reqSeenNotification/{"roomId":"r1","incrementalId":1,"reqId":"7"}""")
        phone.expect("notification changed 1 (r1): Sara: again")
        phone.expect("""< res/{"reqId":"7","error":false}""")
        phone.handle("""reqSeenNotification/{"roomId":"r1","incrementalId":2,"reqId":"8"}""")
        phone.expect("notification removed 1 (r1)")
    }
}
