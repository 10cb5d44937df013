// Stand-in for the contacts backend behind ContactsWebService: a small local HTTP server that keeps the
// contacts it was sent, for each auth token, and answers with all it keeps for that token.
package app.braviro.twa.host

import app.braviro.twa.data.model.contact.Contact
import com.google.gson.Gson
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.server.application.call
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.post
import io.ktor.server.routing.routing

class ContactsBackend(port: Int, private val out: (String) -> Unit) {
    /** auth token -> the contacts received with it */
    val kept = mutableMapOf<String, MutableList<Contact>>()
    private val gson = Gson()

    private val server = embeddedServer(Netty, port = port, host = "127.0.0.1") {
        routing {
            post("/contacts") {
                val token = call.request.headers["Authorization"].orEmpty()
                val sent = gson.fromJson(call.receiveText(), Array<Contact>::class.java).toList()
                val all = synchronized(kept) {
                    kept.getOrPut(token) { mutableListOf() }.apply { addAll(sent - toSet()) }.toList()
                }
                out("backend: got ${sent.joinToString { "${it.displayName} ${it.phone}" }} for token $token")
                call.response.headers.append(HttpHeaders.Connection, "close")
                call.respondText(gson.toJson(all), ContentType.Application.Json)
            }
        }
    }

    fun start() = apply { server.start(wait = false) }

    fun stop() = server.stop(0, 500)
}
