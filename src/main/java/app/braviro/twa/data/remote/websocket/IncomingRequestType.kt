/*
 * Holds the string constants that name websocket message types, split into a request group and a
 * response group. The response group names call actions and link handling. Matching on these
 * strings is case-sensitive, so each value must keep its exact spelling and casing.
 */
package app.braviro.twa.data.remote.websocket

object IncomingRequestType {
        //request types
        const val REQ_PING = "reqPing"
        const val REQ_LOGOUT = "reqLogout"
        const val REQ_SET_AUTH_TOKEN = "reqSetAuthToken"
        const val AUTH_INFO = "AuthInfo"
        const val FIREBASE_TOKEN = "FirebaseToken"
        const val REQ_SYNC_CONTACTS = "reqSyncContacts"
        const val REQ_CLEAR_CONTACTS_HISTORY = "reqClearContactsHistory"
        const val REQ_AUTO_SYNC_CONTACTS = "reqAutoSyncContacts"
        const val REQ_SHOW_INCOMING_CALL_NOTIFICATION = "reqShowIncomingCallNotification"
        const val REQ_SHOW_ONGOING_CALL_NOTIFICATION = "reqShowOngoingCallNotification"
        const val REQ_GRANT_CONTACT_PERMISSION = "reqGrantContactPermission"
        /**
         * The value abbreviates to Notif while the constant name does not; only the string value
         * is what gets compared.
         */
        const val REQ_GRANT_NOTIFICATION_PERMISSION = "reqGrantNotifPermission"
        const val REQ_REJECT_INCOMING_CALL = "reqRejectIncomingCall"
        /**
         * The value spells OnGoing with a capital G, unlike the constant name.
         */
        const val REQ_END_ONGOING_CALL = "reqEndOnGoingCall"
        const val REQ_EDIT_NOTIFICATION = "reqEditNotification"
        const val REQ_DELETE_NOTIFICATION = "reqDeleteNotification"
        const val REQ_SEEN_NOTIFICATION = "reqSeenNotification"
        const val RESPONSE = "res"
        //response types
        const val ACCEPT_INCOMING_CALL = "acceptIncomingCall"
        const val REJECT_INCOMING_CALL = "rejectIncomingCall"
        const val HANDLE_LINK = "HandleLink"
    }
