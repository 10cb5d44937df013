/*
 * Gson request payload that names one room under the JSON key roomId.
 */
package app.braviro.twa.model.websocket

import com.google.gson.annotations.SerializedName

data class RequestByRoomId(
    @SerializedName("roomId") val roomId: String? = ""
)
