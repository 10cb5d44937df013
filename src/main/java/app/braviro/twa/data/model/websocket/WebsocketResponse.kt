/*
 * Carries one websocket message's type, value and request id, each defaulting to an empty string.
 */
package app.braviro.twa.data.model.websocket

data class WebsocketResponse(
    val messageType: String? = "",
    val value: String? = "",
    val reqId: String? = ""
)
