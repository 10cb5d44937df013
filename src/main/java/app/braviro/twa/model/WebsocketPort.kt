package app.braviro.twa.model

/** Port that the local bridge server listens on. */
data class WebsocketPort(val port: Int)
