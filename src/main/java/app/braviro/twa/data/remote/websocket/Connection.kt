/*
 * Wraps a websocket session and names it user0, user1 and so on, numbered by a process-wide atomic
 * counter.
 */
package app.braviro.twa.data.remote.websocket

import io.ktor.websocket.DefaultWebSocketSession
import java.util.concurrent.atomic.AtomicInteger

class Connection(val session: DefaultWebSocketSession) {
        companion object {
            val lastId = AtomicInteger(0)
        }
        val name = "user" + lastId.getAndIncrement()
    }
