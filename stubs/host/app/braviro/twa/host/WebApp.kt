// Stand-in for the web app (a remote page): it connects to the bridge as the page would, from the URL that
// the launcher opened, sends frames and prints each frame it receives as `< frame`.
package app.braviro.twa.host

import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebApp(url: Uri, private val out: (String) -> Unit, token: String? = url.getQueryParameter("token")) {
    private val client = OkHttpClient()
    @Volatile private var closed = false
    @Volatile var open = false
    private val socket = client.newWebSocket(
        Request.Builder().url("ws://127.0.0.1:${url.getQueryParameter("port")}/$token").build(),
        object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) = out("< $text")
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = out("web app: bridge closed")
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (!closed) out("web app: bridge closed ($t)")
            }
        },
    )

    fun send(frame: String) = socket.send(frame)

    fun close() {
        closed = true
        socket.cancel()
        client.dispatcher.executorService.shutdown()
    }
}
