/*
 * Checks the launch path: starting the app opens the web app at a local URL carrying the bridge's
 * port and Const.userToken in its query, and a ping sent over that bridge gets answered within ten
 * seconds.
 */
package app.braviro.twa

import app.braviro.twa.core.Const
import app.braviro.twa.host.Phone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun `the launcher opens the web app with the bridge's port and token, and the bridge answers`() = Phone().use { phone ->
        phone.start()
        assertTrue(phone.output.toString(), phone.output.any {
            it.matches(Regex("web app opened: http://127\\.0\\.0\\.1:8380/\\?port=\\d+&token=${Const.userToken}"))
        })
        phone.handle("""reqPing/{"reqId":"7"}""")
        assertTrue(phone.output.toString(), phone.await { """< res/{"reqId":"7","error":false}""" in phone.output })
    }
}
