/*
 * Keeps per-room message notifications in step with the room's stored message list. Both create
 * and modify build a new list and hand it to show, which saves it in AvailableNotificationManager
 * and then posts the room's notification, or cancels it when the list is empty. The builder map
 * and the stored lists are the shared state, and both public methods change them under the
 * instance lock.
 */
package app.braviro.twa.core.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.braviro.twa.R
import app.braviro.twa.model.notification.Message
import app.braviro.twa.model.notification.NotificationMessageData

/** One notification per room (tagged with the room id) listing that room's unseen messages. */
class MessageNotification(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val availableNotificationManager: AvailableNotificationManager,
    private val notificationMap: Map<String, NotificationCompat.Builder>,
    private val senderCacheManager: SenderCacheManager,
) {
    /**
     * The injected map is used as mutable. A room's entry is added with its first message and
     * removed when its list becomes empty.
     */
    private val builders get() = notificationMap as MutableMap<String, NotificationCompat.Builder>

    @Synchronized
    fun create(data: NotificationMessageData) {
        // A push with no room id or no message is ignored.
        val roomId = data.roomId ?: return
        val message = data.notificationPayload ?: return
        val sender = senderCacheManager.sender(data.newData?.sender)
        // Only a room's first message creates a builder and ensures the channel exists; later
        // messages reuse that builder.
        val builder = builders.getOrPut(roomId) {
            createChannel()
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_borderless)
                .setAutoCancel(true)
        }
        sender?.name?.let { builder.setContentTitle(it) }
        // The new message is added after those already stored. For example, stored [m1, m2] plus
        // m3 shows three lines.
        show(roomId, availableNotificationManager.messages(roomId) + message)
    }

    /** DELETE and EDIT act on the message with the given iid, SEEN drops every message up to incrementalId. */
    @Synchronized
    fun modify(type: String, data: NotificationMessageData) {
        val roomId = data.roomId ?: return
        val changed = data.description ?: return
        val messages = availableNotificationManager.messages(roomId)
        // For SEEN with incrementalId 5, stored ids 4, 5, 6 keep only 6, and a null on either side
        // counts as 0. An unknown type returns before anything is stored or shown.
        show(roomId, when (type) {
            "DELETE" -> messages.filter { it.iid != changed.iid }
            "EDIT" -> messages.map { if (it.iid == changed.iid) it.copy(body = changed.body) else it }
            "SEEN" -> messages.filter { (it.incrementalId ?: 0) > (changed.incrementalId ?: 0) }
            else -> return
        })
    }

    private fun show(roomId: String, messages: List<Message>) {
        availableNotificationManager.update(roomId, messages)
        // The list is stored first. A room without a builder, such as one changed by modify after
        // its notification was cancelled, is stored but not shown.
        val builder = builders[roomId] ?: return
        // An empty list cancels the notification and drops the builder, so the room's next message
        // starts a fresh one.
        if (messages.isEmpty()) {
            builders.remove(roomId)
            notificationManager.cancel(roomId, NOTIFICATION_ID)
            return
        }
        // Each message becomes one line, and a null body gives an empty line.
        builder.setContentText(messages.joinToString("\n") { it.body.orEmpty() })
        // Tag roomId plus the fixed id gives one notification per room, replaced in place on each
        // update.
        notificationManager.notify(roomId, NOTIFICATION_ID, builder.build())
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    companion object {
        const val CHANNEL_ID = "Messages"
        const val NOTIFICATION_ID = 1
    }
}
