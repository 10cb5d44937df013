/*
 * Turns Firebase Cloud Messaging data messages into chat and call notifications, and stores new
 * push tokens. onMessageReceived ignores messages with an empty data map and passes the rest
 * either to a WorkManager job or to handleNow. handleNow reads the "type" key, parses the JSON
 * strings in the map with Gson, and builds NotificationMessageData or NotificationRingData. It
 * hands that data to MessageNotification or RingNotification through create or modify. onNewToken
 * saves each new token in AppDataStore under "firebaseToken".
 */
package app.braviro.twa.core.notification.firebase

import android.content.Context

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.braviro.twa.core.notification.MessageNotification
import app.braviro.twa.core.notification.RingNotification
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.model.notification.Message
import app.braviro.twa.model.notification.NotificationMessageData
import app.braviro.twa.model.notification.NotificationRingData
import app.braviro.twa.model.notification.Patch
import app.braviro.twa.model.notification.Push
import app.braviro.twa.model.notification.RingNotificationModel

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FirebaseService : Hilt_FirebaseService() {

    /**
     * Keys of the incoming data map read by handleNow; the value under "type" selects the branch.
     */
    companion object {
        private const val ROOM_ID = "roomId"
        private const val TYPE = "type"
        private const val PUSH = "push"
        private const val MESSAGES = "messages"
        private const val PATCH = "patch"
        private const val CALL_TYPE = "callType"
        private const val CALLER_ID = "callerId"
        private const val IID = "iid"
        private const val IIDS = "iids"
    }

    /**
     * The lateinit fields below are filled by Hilt when the service is created, so they are only
     * safe to read from the callbacks.
     */
    @Inject
    lateinit var appDataStore: AppDataStore

    @Inject
    lateinit var messageNotification: MessageNotification

    @Inject
    lateinit var ringNotification: RingNotification

    @Inject
    lateinit var context: Context

    override fun onMessageReceived(message: RemoteMessage) {
        // Check if message contains a data payload.
        if (message.data.isNotEmpty()) {

            if (/* Check if data needs to be processed by long running job */ needsToBeScheduled()) {
                // For long-running tasks use WorkManager.
                scheduleJob()
            } else {
                // Handle message immediately
                handleNow(data = message.data)
            }
        }
    }

    /**
     * Enqueues a one-off MyWorker with no input data, so the message contents are not passed to
     * the worker.
     */
    private fun scheduleJob() {
        val work = OneTimeWorkRequest.Builder(MyWorker::class.java)
            .build()
        WorkManager.getInstance(this)
            .beginWith(work)
            .enqueue()
    }

    /**
     * Returns false, so onMessageReceived hands every data message to handleNow.
     */
    private fun needsToBeScheduled(): Boolean {
        return false
    }

    private fun handleNow(data: Map<String, String>) {

        // roomId may be null when the key is absent, and it is passed on unchanged.
        val roomId = data[ROOM_ID]
        val type = data[TYPE]

        // A missing type or a value outside the five cases below does nothing.
        type?.let {
            when (it) {
                // neutral new message
                "NEW" -> {
                    val push = Gson().fromJson(data[PUSH], Push::class.java)
                    // The anonymous TypeToken subclass keeps the generic List<Message> type at
                    // runtime, so Gson builds Message objects rather than maps.
                    val listType = object : TypeToken<List<Message>>() {}.type
                    val messages = Gson().fromJson<List<Message>>(data[MESSAGES], listType)

                    val notificationData = NotificationMessageData(
                        roomId = roomId,
                        newData = push,
                        description = messages.firstOrNull()
                    )

                    // A notification is shown only when the payload has a non-empty body; a null
                    // or "" body drops the message.
                    notificationData.notificationPayload?.body?.let { body ->
                        if (body.isNotEmpty()) {
                            messageNotification.create(notificationData)
                        }
                    }
                }
                "DELETE" -> {
                    // The iids arrive as a JSON array of numbers, but only the first is used.
                    val listType = object : TypeToken<ArrayList<Long>>() {}.type
                    val iids = Gson().fromJson<ArrayList<Long>>(data[IIDS], listType)

                    val notificationData = NotificationMessageData(
                        roomId = roomId,
                        description = Message(iid = iids.firstOrNull())
                    )
                    // An empty iids array leaves iid null, so nothing is modified.
                    notificationData.description?.iid?.let {
                        messageNotification.modify(
                            type = "DELETE",
                            data = notificationData
                        )
                    }
                }
                "EDIT" -> {
                    // A missing "iid" key throws on !!, and a non-numeric value makes toLong throw
                    // NumberFormatException.
                    val patch = Gson().fromJson(data[PATCH], Patch::class.java)

                    val notificationData = NotificationMessageData(
                        roomId = roomId,
                        description = Message(
                            body = patch.body,
                            iid = data[IID]!!.toLong()
                        )
                    )
                    // The edit is applied only when the patch carries a non-empty body.
                    patch.body?.let { body ->
                        if (body.isNotEmpty()) {
                            messageNotification.modify(
                                type = "EDIT",
                                data = notificationData
                            )
                        }
                    }
                }

                "RING" -> {
                    val push = Gson().fromJson(data[PUSH], Push::class.java)

                    // The roomId is set both on the ring data and on its RingNotificationModel,
                    // with the call type and caller taken straight from the map.
                    val notificationData = NotificationRingData(
                        roomId = roomId,
                        newData = push,
                        description = RingNotificationModel(
                            roomId = roomId,
                            callType = data[CALL_TYPE],
                            callerId = data[CALLER_ID]
                        )
                    )
                    ringNotification.create(notificationData)

                }
                "UNRING" -> {
                    // Only the roomId is sent, which RingNotification uses to modify the ring with
                    // type "UNRING".
                    val notificationData = NotificationRingData(
                        roomId = roomId
                    )
                    ringNotification.modify("UNRING", notificationData)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The write runs on the IO dispatcher in a new scope that is neither kept nor awaited, so
        // onNewToken returns before the token is stored.
        CoroutineScope(Dispatchers.IO).launch {
            appDataStore.insertStringValue("firebaseToken", token)
        }
    }
}
