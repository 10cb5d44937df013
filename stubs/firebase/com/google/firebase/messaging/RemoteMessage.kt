// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase is not served here).
package com.google.firebase.messaging

/** A push: its data map. */
class RemoteMessage(val data: Map<String, String>)
