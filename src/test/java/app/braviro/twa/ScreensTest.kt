/*
 * Checks what the user sees and answers through Phone. It covers permission requests answered with
 * the grant and deny verbs, and the settings dialog a denial brings up. It also covers the
 * incoming and ongoing call notifications with CallService, and ErrorScreen built on its own.
 * Lines such as activity finished and service stopped come from Phone's tick when it sees the
 * change.
 */
package app.braviro.twa

import android.app.NotificationManager
import android.content.Intent
import app.braviro.twa.host.Phone
import app.braviro.twa.presentation.screen.ErrorScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Calls, permissions and the error screen. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val phone = Phone()

    @Test
    fun `a granted contacts permission answers and closes the screen without a dialog`() = phone.use {
        phone.start()
        phone.handle("""reqGrantContactPermission/{"reqId":"1"}""")
        // grant waits for the screen's pending request, then answers it as the user would.
        phone.handle("grant")
        phone.expect("""< res/{"reqId":"1","error":false}""")
        phone.expect("activity finished: PermissionScreen")
        assertTrue(phone.output.toString(), "host: granted android.permission.READ_CONTACTS" in phone.output)
        // A grant must not bring up the settings dialog.
        assertFalse(phone.output.any { it.startsWith("dialog shown") })
    }

    @Test
    fun `a denied permission shows the dialog, whose yes opens the app's settings and whose no just closes`() = phone.use {
        phone.start()
        phone.handle("""reqGrantNotifPermission/{"reqId":"2"}""")
        phone.handle("deny")
        phone.expect("host: denied android.permission.POST_NOTIFICATIONS")
        val title = phone.app.getString(R.string.notification_permission_title)
        val text = phone.app.getString(R.string.notification_permission_text)
        // The dialog's texts in order: title, text, then the no and yes buttons.
        phone.expect("dialog shown: $title | $text | ${phone.app.getString(R.string.no)} | ${phone.app.getString(R.string.yes)}")
        phone.handle("tap ${phone.app.getString(R.string.yes)}")
        phone.expect("""< res/{"reqId":"2","error":true}""")
        // Yes answers error true, since the permission stays denied, and opens this app's details
        // page in the system settings.
        phone.expect("activity started: android.settings.APPLICATION_DETAILS_SETTINGS package:app.braviro.twa")
        phone.expect("activity finished: PermissionScreen")

        phone.handle("""reqGrantContactPermission/{"reqId":"3"}""")
        phone.handle("deny")
        phone.handle("tap ${phone.app.getString(R.string.no)}")
        phone.expect("""< res/{"reqId":"3","error":true}""")
        phone.settle()
        // No opened no second settings page.
        assertEquals(1, phone.output.count { it.startsWith("activity started: android.settings") })
        // Both permission screens have finished, leaving only the launcher.
        assertEquals(1, phone.activities.size)
    }

    @Test
    fun `the incoming call notification shows the call and goes on reject`() = phone.use {
        phone.start()
        phone.handle("""reqShowIncomingCallNotification/{"roomId":"r1","callType":"video","callerId":"u1","callerName":"Sara","reqId":"3"}""")
        // Incoming call: id 2, tagged with the room, with the video call text.
        phone.expect("notification posted 2 (r1): Sara: تماس تصویری ورودی")
        phone.expect("""< res/{"reqId":"3","error":false}""")
        phone.handle("""reqRejectIncomingCall/{"reqId":"4"}""")
        // The reject request names no room, yet removes r1's call.
        phone.expect("notification removed 2 (r1)")
        phone.expect("""< res/{"reqId":"4","error":false}""")
    }

    @Test
    fun `hanging up the ongoing call tells the web app and stops the service`() = phone.use {
        phone.start()
        phone.handle("""reqShowOngoingCallNotification/{"callName":"Sara","roomId":"r1","reqId":"5"}""")
        phone.expect("service started: CallService Start")
        // The ongoing call notification has id 4, no tag and one action, the hang-up button tapped
        // next.
        phone.expect("notification posted 4: Sara: تماس در جریان می باشد [قطع تماس]")
        phone.expect("""< res/{"reqId":"5","error":false}""")
        phone.handle("tap قطع تماس")
        // Hanging up sends rejectIncomingCall with the room to the web app, then stops the
        // service.
        phone.expect("""< rejectIncomingCall/{"roomId":"r1"}""")
        phone.expect("service stopped: CallService")
        phone.expect("notification removed 4")
    }

    @Test
    fun `ending the ongoing call stops the service, and a later hang-up sends nothing`() = phone.use {
        phone.start()
        phone.handle("""reqShowOngoingCallNotification/{"callName":"Sara","roomId":"r1","reqId":"5"}""")
        phone.expect("notification posted 4: Sara: تماس در جریان می باشد [قطع تماس]")
        // The hang-up action is kept so it can be fired after the call has ended.
        val hangUp = phone.app.getSystemService(NotificationManager::class.java)!!.activeNotifications.single().notification.actions.single()
        phone.handle("""reqEndOnGoingCall/{"reqId":"6"}""")
        // Ending goes through CallService again, with the Stop action.
        phone.expect("service started: CallService Stop")
        phone.expect("service stopped: CallService")
        phone.expect("notification removed 4")
        hangUp.actionIntent.send()
        phone.settle()
        // The stale hang-up must send nothing to the web app.
        assertFalse(phone.output.toString(), phone.output.any { it.startsWith("< rejectIncomingCall") })
    }

    @Test
    fun `the error screen shows its text`() = phone.use {
        // Built directly without phone.start, so no launcher or web app is involved.
        val screen = Robolectric.buildActivity(ErrorScreen::class.java, Intent(phone.app, ErrorScreen::class.java)).setup().get()
        assertEquals(listOf("Error Screen"), phone.composeRoots(screen.window.decorView).flatMap { phone.texts(it) })
    }
}
