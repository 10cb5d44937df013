/*
 * Posts and removes incoming-call notifications. create posts an ongoing, call-category
 * notification whose tag is a room id, so a second call for the same room replaces the first.
 * modify scans the active notifications for this id and cancels those of the given room, or all of
 * them.
 */
package app.braviro.twa.core.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.braviro.twa.R
import app.braviro.twa.model.notification.NotificationRingData

/** The incoming-call notification, one per room (tagged with the room id). */
class RingNotification(
    private val context: Context,
    private val notificationManager: NotificationManager,
) {
    fun create(data: NotificationRingData) {
        // A ring without call details shows nothing.
        val call = data.description ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The title falls back from the caller name, when empty, to the pushed sender's name, then
        // to the caller id. The text is one of two fixed strings, chosen by whether callType is
        // "video". setOngoing keeps the user from swiping the notification away.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.app_icon_borderless)
            .setContentTitle(call.callerName.ifEmpty { data.newData?.sender?.name ?: call.callerId })
            .setContentText(if (call.callType == "video") "تماس تصویری ورودی" else "تماس صوتی ورودی")
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .build()
        // The tag is the push's room id, else the call's own room id.
        notificationManager.notify(data.roomId ?: call.roomId, NOTIFICATION_ID, notification)
    }

    /** UNRING removes the room's ring notification, or every one when no room is given. */
    fun modify(type: String, data: NotificationRingData) {
        // Only UNRING is handled; any other type does nothing.
        if (type != "UNRING") return
        notificationManager.activeNotifications
            .filter { it.id == NOTIFICATION_ID && (data.roomId == null || it.tag == data.roomId) }
            .forEach { notificationManager.cancel(it.tag, it.id) }
    }

    companion object {
        const val CHANNEL_ID = "Calls"
        const val NOTIFICATION_ID = 2
    }
}
