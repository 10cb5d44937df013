package app.braviro.twa.data.model.websocket

data class AuthToken(val token: String? = null, val reqId: String? = null)

data class AutoSyncEnable(val enable: Boolean = false, val reqId: String = "")

data class ServerNotification(val roomId: String? = null, val incrementalId: Long? = null, val reqId: String = "")

/** Answer to a request: `res/{"reqId":…,"error":…}`. */
data class ValueResult(val reqId: String = "", val error: Boolean = false)

/**
 * Nullable despite the defaults, because a JSON null from Gson still lands here.
 */
data class OngoingCallData(val callName: String? = "", val roomId: String? = "")

/** A frame for the web app; the wire format is `command/data`. */
data class WebsocketRequest(val command: String = "", val data: String = "") {
    override fun toString() = "$command/$data"
}
