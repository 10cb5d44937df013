/*
 * Runs a Ktor WebSocket route that trades text frames of the form "type/json" with connected
 * peers. Each incoming frame is parsed for its request id and dispatched on its type. Handlers
 * store values in AppDataStore, clear repository data, update notifications, or emit a
 * WebsocketResponse on the shared flow for other components to act on. Acknowledgements go out as
 * "res/" frames, and items placed in the request channel are forwarded, always to the most
 * recently added open connection. Call invoke once with the Application to install the route.
 */
package app.braviro.twa.data.remote.websocket

import android.content.Context
import android.util.Log
import app.braviro.twa.core.Const
import app.braviro.twa.core.notification.MessageNotification
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.data.model.websocket.AuthToken
import app.braviro.twa.data.model.websocket.AutoSyncEnable
import app.braviro.twa.data.model.websocket.ServerNotification
import app.braviro.twa.data.model.websocket.ValueResult
import app.braviro.twa.data.model.websocket.WebsocketRequest
import app.braviro.twa.data.model.websocket.WebsocketResponse
import app.braviro.twa.model.notification.Message
import app.braviro.twa.model.notification.NotificationMessageData
import app.braviro.twa.repository.LauncherRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import io.ktor.server.application.Application
import io.ktor.server.routing.routing
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.util.Collections
import java.util.LinkedHashSet
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

class WebsocketModule @Inject constructor(
    val context: Context,
    val appDataStore: AppDataStore,
    val gson: Gson,
    private val messageNotification: MessageNotification,
    private val repository: LauncherRepository
) {
    /**
     * Created with no replay or buffer, so emit suspends until every current collector has taken
     * the value, and a value emitted while nothing collects is dropped.
     */
    var response: MutableSharedFlow<WebsocketResponse> = MutableSharedFlow()
    /**
     * Rendezvous channel: each request is taken by exactly one of the per-session collectors
     * launched below, but every collector forwards to the newest connection, so the result does
     * not depend on which one takes it.
     */
    var request = Channel<WebsocketRequest>()

    operator fun invoke(application: Application) {
        application.routing {
            // Created once per routing install and shared by all sessions; LinkedHashSet keeps
            // insertion order, so last() is the newest session.
            val connections = Collections.synchronizedSet<Connection>(LinkedHashSet())
            var authInfoSent = false
            // The single path segment is captured as the token parameter.
            webSocket("{token}") {
                val thisConnection = Connection(this)
                val token = call.parameters["token"]
                // Only sessions opened with the expected user token are served
                if (token != Const.userToken) return@webSocket
                // Added only after the token check passes, and removed again in the finally block
                // when the session ends.
                connections += thisConnection
                launch {
                    request.receiveAsFlow().collect {
                        // Requests whose command or data is empty are dropped, as are requests
                        // that arrive while no connection is open.
                        if (it.command != "" && it.data != "" && connections.isNotEmpty()) {
                            connections.lastUnderLock().session.outgoing.send(Frame.Text(it.toString()))
                        }
                    }
                }
                // The flag lives outside the handler and is only set to true, never reset, so auth
                // info is pushed on the first session after install and skipped for later ones.
                if (!authInfoSent) {
                    launch {
                        authInfoSent = true
                        // The "authToken" key is tried first; if it holds a value and a connection
                        // is open, it is sent and the coroutine returns without reading the other
                        // key.
                        val authToken = runBlocking { appDataStore.readStringValue("authToken") }
                        if (!authToken.isNullOrEmpty()) {
                            if (connections.isNotEmpty()) {
                                connections.lastUnderLock().session.send(
                                    Frame.Text(
                                        "AuthInfo/" + gson.toJson(
                                            AuthToken(token = authToken)
                                        )
                                    )
                                )
                                return@launch
                            }
                        }
                        // Fallback key: for example, an empty "authToken" and an "auth_token" of
                        // "x" send AuthInfo/{"token":"x"}.
                        val oldAuthToken =
                            runBlocking { appDataStore.readStringValue("auth_token") }
                        if (!oldAuthToken.isNullOrEmpty()) {
                            if (connections.isNotEmpty()) {
                                connections.lastUnderLock().session.send(
                                    Frame.Text(
                                        "AuthInfo/" + gson.toJson(
                                            AuthToken(token = oldAuthToken)
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
                // Holds the last parsed request id so the catch block can still reply with an
                // error result after a later step throws.
                var lastReqId = ""
                try {
                    for (frame in incoming) {
                        frame as? Frame.Text ?: continue
                        val receivedText = frame.readText()
                        // The limit of 2 keeps any "/" inside the JSON intact. For example,
                        // reqPing/{"reqId":"a/b"} splits into "reqPing" and {"reqId":"a/b"}. A
                        // frame with no "/" yields one element, so data[1] throws and the catch
                        // block ends the session.
                        val data = receivedText.split("/", limit = 2)
                        val messageType = data[0]
                        val messageValue = data[1]
                        // Every message is first read as ValueResult so its reqId is captured
                        // before the type-specific parsing.
                        lastReqId = gson.fromJson(messageValue, ValueResult::class.java).reqId
                        Log.d("WebsocketModule", "messageType: $messageType")
                        // Types not listed here are ignored, and no reply is sent for them.
                        when (messageType) {
                            "reqSetAuthToken" -> {
                                val data = gson.fromJson(messageValue, AuthToken::class.java)
                                if (data.token != null) {
                                    // The token is stored before the Firebase step. reqId!! throws
                                    // when the message has no reqId, which sends control to the
                                    // catch block.
                                    runBlocking { appDataStore.insertStringValue("authToken", data.token) }
                                    // The acknowledgement for this request is sent only later,
                                    // from the Firebase success listener.
                                    initFirebaseToken(connections, data.reqId!!)
                                }
                            }

                            "reqSyncContacts" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                // Emitting handlers send no "res/" frame here; any reply is left
                                // to whatever collects the response flow.
                                response.emit(WebsocketResponse(messageType = messageType, reqId = value.reqId))
                            }

                            "reqGrantNotifPermission" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                response.emit(WebsocketResponse(messageType = messageType, reqId = value.reqId))
                            }

                            "reqGrantContactPermission" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                response.emit(
                                    WebsocketResponse(
                                        messageType = messageType,
                                        reqId = value.reqId
                                    )
                                )
                            }

                            "reqClearContactsHistory" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                // Contacts are deleted before the acknowledgement, so the peer's
                                // reply arrives only after deletion returns.
                                repository.deleteAllContacts()
                                sendReqIdToServer(connections, value.reqId)
                            }

                            "reqAutoSyncContacts" -> {
                                val value = gson.fromJson(messageValue, AutoSyncEnable::class.java)
                                // The flag is persisted and the raw JSON is also emitted as the
                                // value, so collectors see the same enable setting.
                                runBlocking { appDataStore.insertBooleanValue("autoSyncEnable", value.enable) }
                                response.emit(WebsocketResponse(messageType = messageType, value = messageValue))
                                sendReqIdToServer(connections, value.reqId)
                            }

                            "reqLogout" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                repository.deleteAllContacts()
                                // Both contacts and cached user data are cleared before
                                // acknowledging.
                                repository.deleteUserDataFromCache()
                                sendReqIdToServer(connections, value.reqId)
                            }

                            "reqSeenNotification" -> {
                                val serverNotification =
                                    gson.fromJson(messageValue, ServerNotification::class.java)
                                // The notification is marked "SEEN" using the room id and
                                // incremental id from the message.
                                messageNotification.modify(
                                    "SEEN",
                                    NotificationMessageData(
                                        roomId = serverNotification?.roomId,
                                        description = Message(incrementalId = serverNotification?.incrementalId),
                                    )
                                )
                                sendReqIdToServer(connections, serverNotification.reqId)
                            }

                            "reqPing" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                // A ping is answered only by echoing its reqId.
                                sendReqIdToServer(connections, value.reqId)
                            }

                            "reqEndOnGoingCall" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                response.emit(WebsocketResponse(messageType = messageType, reqId = value.reqId))
                            }

                            "reqRejectIncomingCall" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                response.emit(WebsocketResponse(messageType = messageType, reqId = value.reqId))
                            }

                            "reqShowIncomingCallNotification" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                // The raw JSON is passed on as the value so collectors can read
                                // fields beyond reqId.
                                response.emit(WebsocketResponse(messageType = messageType, value = messageValue, reqId = value.reqId))
                            }

                            "reqShowOngoingCallNotification" -> {
                                val value = gson.fromJson(messageValue, ValueResult::class.java)
                                response.emit(WebsocketResponse(messageType = messageType, value = messageValue, reqId = value.reqId))
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("WebsocketModule", e.message.toString(), e)
                    e.printStackTrace()
                    // Replies to the newest connection with the last captured reqId and true as
                    // the second argument. The loop has already exited by then, so the session
                    // ends.
                    connections.lastUnderLock().session.send(Frame.Text("res/" + gson.toJson(ValueResult(lastReqId, true))))
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // Runs on normal close and on either catch path, so a closed session is never
                    // chosen by lastUnderLock.
                    connections -= thisConnection
                }
            }
        }
    }

    /** The newest connection, read while holding the synchronized set's lock. */
    private fun Set<Connection>.lastUnderLock(): Connection = synchronized(this) { last() }

    /**
     * Acknowledges a request with "res/" followed by the JSON of a ValueResult holding only the
     * id.
     */
    private suspend fun sendReqIdToServer(
        connections: Set<Connection>,
        reqId: String
    ) {
        Log.d("WebsocketModule", "sendReqIdToServer: $reqId")
        connections.lastUnderLock().session.send(Frame.Text("res/" + gson.toJson(ValueResult(reqId))))
    }

    /**
     * Returns as soon as the listener is registered; the token frame and acknowledgement are sent
     * later on an IO coroutine. If the token fetch never succeeds, neither is sent. The try
     * catches only exceptions thrown while registering, not failures inside the listener.
     */
    private suspend fun initFirebaseToken(
        connections: Set<Connection>,
        reqId: String
    ) {
        var firebaseToken: String? = null
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener {
                firebaseToken = it!!
                CoroutineScope(Dispatchers.IO).launch {
                    // If every connection has closed by the time the token arrives, nothing is
                    // sent, but the token is still stored below.
                    if (connections.isEmpty()) return@launch
                    val json = gson.toJson(AuthToken(token = firebaseToken))
                    Log.d("FirebaseTokenValue", "sending firebase token")
                    connections.lastUnderLock().session.send(Frame.Text("FirebaseToken/" + json))
                    // The acknowledgement follows the FirebaseToken frame, so the peer receives
                    // the token before the reply to its reqSetAuthToken.
                    sendReqIdToServer(connections, reqId)
                }
                // Blocks the listener's thread until the token is written to the data store.
                runBlocking { appDataStore.insertStringValue("firebaseToken", firebaseToken) }
            }
        } catch (e: Exception) {
            Log.e("initFirebaseToken", e.message.toString(), e)
        }
    }
}
