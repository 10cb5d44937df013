package app.braviro.twa.model.notification

data class Message(val iid: Long? = null, val incrementalId: Long? = null, val body: String? = null)

data class Patch(val body: String? = null)

/** The `push` field of a push: who sent it. */
data class Push(val sender: SenderData? = null)

/**
 * When built in code without roomId, it is an empty string, which the `?: return` checks let
 * through.
 */
data class NotificationMessageData(
    val roomId: String? = "",
    val newData: Push? = null,
    val description: Message? = null,
) {
    /** The message that the notification shows. */
    val notificationPayload: Message? get() = description
}

data class NotificationRingData(
    val roomId: String? = "",
    val newData: Push? = null,
    val description: RingNotificationModel? = null,
)
