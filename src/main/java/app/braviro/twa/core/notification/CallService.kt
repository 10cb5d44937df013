/*
 * Runs a foreground service that shows an ongoing-call notification with a running timer and one
 * hang-up action. onStartCommand reads the call data as JSON from the "ongoingCallData" extra and
 * acts on the intent action. Start creates the channel, builds the notification, registers the
 * reject receiver and moves the service to the foreground. Stop stops the service and unregisters
 * that receiver. Tapping the hang-up action broadcasts "RejectCall" with the room id; the receiver
 * sends a "rejectIncomingCall" websocket request, stops the service, cancels the notification and
 * unregisters itself. Start is expected to run before Stop or a reject tap.
 */
package app.braviro.twa.core.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.braviro.twa.R
import app.braviro.twa.data.model.websocket.OngoingCallData
import app.braviro.twa.data.model.websocket.WebsocketRequest
import app.braviro.twa.data.remote.websocket.WebsocketModule
import app.braviro.twa.model.websocket.RequestByRoomId
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt fills the three lateinit fields during onCreate, so reading them earlier throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class CallService : Hilt_CallService() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var websocketModule: WebsocketModule

    @Inject
    lateinit var notificationManager: NotificationManager

    private val TAG = "CallService"
    /**
     * Used both when creating the channel and when building the notification; the two must match
     * for the notification to post on Android 8 and later.
     */
    private val channelId = "CallOngoing"
    private val serviceNotificationId = 4  /* this's id musn't be zero */

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    //---- onStartCommand -----
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val ongoingCallDataJson = intent?.extras?.getString("ongoingCallData")

        // A missing or empty extra falls back to a default OngoingCallData.
        val ongoingCallData: OngoingCallData = if (ongoingCallDataJson.isNullOrEmpty()) {
            OngoingCallData()
        } else {
            // Malformed JSON makes Gson throw here, outside the try below.
            gson.fromJson(ongoingCallDataJson, OngoingCallData::class.java)
        }

        try {
            val notificationAction = intent?.action
            // Actions are compared with the enum names, so senders set the action to "Start" or
            // "Stop"; any other action, or none, just returns.
            if (notificationAction == Action.Start.toString()) {
                start(ongoingCallData = ongoingCallData)
            }
            if (notificationAction == Action.Stop.toString()) {
                stopSelf()
                // Unregistering a receiver that is not registered throws, and the catch below logs
                // it.
                unregisterReceiver(stopServiceBroadcast)
            }
        } catch (exception: Exception) {
            Log.e(TAG, "onStartCommand: ", exception)
        }
        // Returns the default Service result, which is START_STICKY on current targets.
        return super.onStartCommand(intent, flags, startId)
    }


    //---- start -----
    private fun start(ongoingCallData: OngoingCallData) {
        createNotificationChannel()
        try {
            // The chronometer counts from the notification's time, which defaults to when it is
            // built. setOngoing keeps the user from swiping it away.
            val notification = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.app_icon_borderless)
                .setUsesChronometer(true)
                .setTicker("مدت مکالمه")
                .setContentTitle(ongoingCallData.callName)
                .setContentText("تماس در جریان می باشد")
                .setSilent(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setOngoing(true)
                .addAction(
                    0,
                    "قطع تماس",
                    createStopServicePendingIntent(ongoingCallData.roomId!!),
                )
                .build()

            // The id passed to startForeground must be non-zero; it is also the id cancelled when
            // the reject broadcast arrives.
            startForeground(serviceNotificationId, notification)

        } catch (exception: Exception) {
            // A null roomId or a builder failure ends up here, and startForeground is then
            // skipped.
            Log.e(TAG, "start: callService ", exception)
        }
    }


    //---- createStopServicePendingIntent -----
    private fun createStopServicePendingIntent(
        roomId: String
    ): PendingIntent {
        // This action string must equal the IntentFilter action registered below.
        val stopServiceIntent = Intent("RejectCall")
        stopServiceIntent.putExtra("roomId", roomId)

        // The receiver is registered each time a notification is built, as not exported (below
        // Android 13 through the app's own signature permission), so only this app's broadcasts reach it.
        ContextCompat.registerReceiver(
            this,
            stopServiceBroadcast,
            IntentFilter("RejectCall"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )


        // A request code taken from the current time, cut to its low 32 bits, gives each call its
        // own PendingIntent rather than reusing one with an older room id.
        return PendingIntent.getBroadcast(
            this,
            System.currentTimeMillis().toInt(),
            stopServiceIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }


    //---- createNotificationChannel -----
    private fun createNotificationChannel() {
        // Channels exist only from API 26; creating a channel whose id already exists changes only
        // its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                channelId,
                "RunningService",
                NotificationManager.IMPORTANCE_HIGH
            )
            serviceChannel.description = ""
            serviceChannel.enableLights(false)
            serviceChannel.lightColor = R.color.app_default_color
            notificationManager.createNotificationChannel(serviceChannel)
        }
    }


    //----- stopServiceBroadcast -----
    private val stopServiceBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = intent?.extras
            // A missing extra leaves roomId null, and Gson by default leaves null fields out of
            // the JSON.
            val roomId = bundle?.getString("roomId")

            /* inform server to reject current call */
            CoroutineScope(Dispatchers.IO).launch {
                // This runs on the IO dispatcher, so onReceive returns and stopSelf runs without
                // waiting for the send.
                websocketModule.request.send(
                    WebsocketRequest(
                        command = "rejectIncomingCall",
                        data = gson.toJson(
                            RequestByRoomId(
                                roomId = roomId
                            )
                        )
                    )
                )
            }

            stopSelf()
            // Uses the same id given to startForeground.
            notificationManager.cancel(serviceNotificationId)
            context?.unregisterReceiver(this)
        }


    }


    //---- enum class Action -----
    enum class Action {
        /**
         * These names are the intent action strings matched in onStartCommand.
         */
        Start, Stop
    }

}
