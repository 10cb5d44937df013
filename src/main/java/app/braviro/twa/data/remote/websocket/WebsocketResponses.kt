package app.braviro.twa.data.remote.websocket

import app.braviro.twa.data.model.websocket.ValueResult
import app.braviro.twa.data.model.websocket.WebsocketRequest

/** Answers a request that WebsocketModule handed on through `response`: `res/{"reqId":…,"error":…}`. */
suspend fun WebsocketModule.sendResponse(reqId: String?, error: Boolean = false) =
    request.send(WebsocketRequest(IncomingRequestType.RESPONSE, gson.toJson(ValueResult(reqId.orEmpty(), error))))
