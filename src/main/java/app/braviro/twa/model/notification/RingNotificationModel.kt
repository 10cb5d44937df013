/*
 * Carries a ring's room, call type, caller and ring time; every field defaults to empty or zero.
 */
package app.braviro.twa.model.notification

data class RingNotificationModel(
    val roomId: String? = "",
    val callType: String? = "",
    val callerId: String? = "",
    val callerName: String = "",
    val ringAt: Long = 0L
)
