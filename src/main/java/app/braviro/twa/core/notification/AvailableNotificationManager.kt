package app.braviro.twa.core.notification

import app.braviro.twa.model.notification.Message
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Keeps, for each room, the messages that its notification shows now (as JSON). */
class AvailableNotificationManager(private val gson: Gson) {
    /**
     * Stored as JSON, so each read decodes a new list that callers cannot use to change this map.
     * Memory only.
     */
    private val rooms = mutableMapOf<String, String>()
    /**
     * TypeToken keeps the element type that erasure drops.
     */
    private val listType = object : TypeToken<List<Message>>() {}.type

    @Synchronized
    fun messages(roomId: String): List<Message> =
        rooms[roomId]?.let { gson.fromJson<List<Message>>(it, listType) } ?: emptyList()

    /** Stores the room's messages; an empty list forgets the room. */
    @Synchronized
    fun update(roomId: String, messages: List<Message>) {
        if (messages.isEmpty()) rooms.remove(roomId) else rooms[roomId] = gson.toJson(messages)
    }
}
