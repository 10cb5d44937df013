package app.braviro.twa.data.local.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class AppDataStore @Inject constructor(private val dataStore: DataStore<Preferences>) {

    /**
     * Each write runs as a single DataStore edit transaction, and the call suspends until that
     * edit completes.
     */
    suspend fun insertStringValue(key: String, value: String) {
        dataStore.edit { settings ->
            settings[stringPreferencesKey(key)] = value
        }
    }

    suspend fun insertBooleanValue(key: String, value: Boolean) {
        dataStore.edit { settings ->
            settings[booleanPreferencesKey(key)] = value
        }
    }

    /**
     * Reads only the current snapshot through first(), returning null when nothing is stored under
     * this key name.
     */
    suspend fun readStringValue(key: String): String? =
        dataStore.data.first()[stringPreferencesKey(key)]

    suspend fun readBooleanValue(key: String): Boolean? =
        dataStore.data.first()[booleanPreferencesKey(key)]

    // Emits null whenever the stored value is missing or empty.
    suspend fun readFlowValue(key: String): Flow<String?> = flow {
        // Collects the whole preferences stream, so the returned flow emits again on every
        // DataStore change, even when this key's value stayed the same.
        dataStore.data.collect {
            // An empty stored string is turned into null here, so collectors cannot tell an empty
            // value from a missing one.
            if (it[stringPreferencesKey(key)].isNullOrEmpty()) emit(null)
            else emit(it[stringPreferencesKey(key)])
        }
    }

    /**
     * These names are the key strings that callers pass to the methods above.
     */
    companion object {
        const val OLD_AUTH_TOKEN_KEY = "auth_token"
        const val AUTO_SYNC_ENABLE = "autoSyncEnable"
        const val AUTH_TOKEN_KEY = "authToken"
        const val FIREBASE_TOKEN_KEY = "firebaseToken"
        const val NOTIFICATION_SENDERS_KEY = "notificationSenders"
    }
}
