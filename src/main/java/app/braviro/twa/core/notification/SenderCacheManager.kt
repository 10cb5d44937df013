package app.braviro.twa.core.notification

import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.database.UserDao
import app.braviro.twa.model.notification.SenderData
import app.braviro.twa.model.user.User
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking

/**
 * Finds who sent a push: a sender that comes with its name is cached (AppDataStore, under
 * NOTIFICATION_SENDERS_KEY, by sender id); one without is looked up in that cache, else in the users table.
 */
class SenderCacheManager(
    private val appDataStore: AppDataStore,
    private val userDao: UserDao,
    private val gson: Gson,
) {
    private val mapType = object : TypeToken<MutableMap<String, SenderData>>() {}.type

    /**
     * Blocks the calling thread for the store read and, when needed, the database lookup.
     */
    fun sender(sender: SenderData?): SenderData? = runBlocking {
        val id = sender?.senderId ?: return@runBlocking sender
        val cached: MutableMap<String, SenderData> =
            appDataStore.readStringValue(AppDataStore.NOTIFICATION_SENDERS_KEY)
                ?.let { gson.fromJson(it, mapType) } ?: mutableMapOf()
        if (!sender.name.isNullOrEmpty()) {
            // put returns the previous entry; the store is rewritten only when this sender differs
            // from it.
            if (cached.put(id, sender) != sender) {
                appDataStore.insertStringValue(AppDataStore.NOTIFICATION_SENDERS_KEY, gson.toJson(cached))
            }
            sender
        } else {
            // A cached sender wins over the users table.
            cached[id]?.let { return@runBlocking it }
            // Room hands back null when the user is not in the table
            val user: User? = userDao.user(id)
            user?.let { sender.copy(icon = it.icon).apply { setName(it.firstName, it.lastName) } } ?: sender
        }
    }
}
