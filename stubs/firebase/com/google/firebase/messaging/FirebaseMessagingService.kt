// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase is not served here).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors

/**
 * Takes what Play services hands over (see FirebaseMessaging.deliver) on a worker thread: a new token
 * goes to onNewToken, any other intent is a push whose extras are its data map, for onMessageReceived.
 */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras ?: return START_NOT_STICKY
        worker.execute {
            val token = extras.getString(FirebaseMessaging.EXTRA_NEW_TOKEN)
            if (token != null) onNewToken(token)
            else onMessageReceived(RemoteMessage(extras.keySet().associateWith { extras.getString(it).orEmpty() }))
        }
        return START_NOT_STICKY
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
    }
}
