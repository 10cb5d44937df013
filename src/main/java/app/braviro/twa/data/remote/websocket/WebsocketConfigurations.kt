/*
 * When invoked, installs the Ktor WebSockets plugin on the given application: a ping every 15 s, a
 * 12-minute timeout, no frame-size limit and no frame masking.
 */
package app.braviro.twa.data.remote.websocket

import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.websocket.WebSockets

class WebsocketConfigurations {
    operator fun invoke(application: Application) {
        application.apply {
            install(WebSockets) {
                pingPeriodMillis = 15000L
                timeoutMillis = 12 * 60 * 1000L
                maxFrameSize = Long.MAX_VALUE
                masking = false
            }
        }
    }
}
