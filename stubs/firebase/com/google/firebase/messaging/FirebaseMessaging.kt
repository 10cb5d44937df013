// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase is not served here).
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** The push token of this install: made when first asked for, and then handed to the app's messaging service. */
class FirebaseMessaging private constructor(private val context: Context) {
    private var current: String? = null

    val token: Task<String>
        get() = Tasks.forResult(synchronized(this) {
            // Unlike Firebase, the token is a local random value and the Task is already complete.
            current ?: "push-${UUID.randomUUID()}".also {
                current = it
                deliver(context, Intent().putExtra(EXTRA_NEW_TOKEN, it))
            }
        })

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val EXTRA_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"

        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging =
            instance ?: FirebaseMessaging(ActivityThread.currentApplication()).also { instance = it }

        /** Hands an intent to the app's messaging service as Play services does; a push's extras are its data map. */
        fun deliver(context: Context, intent: Intent) {
            context.startService(intent.setAction(ACTION_MESSAGING_EVENT).setPackage(context.packageName))
        }
    }
}
