package app.braviro.twa.data.model.websocket

data class WebsocketResponse(
    val type: String? = "",
    val value: String? = "",
    val reqId: String? = ""
)
