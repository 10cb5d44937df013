/*
 * Joins three stores for the contact sync: the history table of uploaded phones, the key-value
 * cache of tokens and the auto-sync flag, and the contacts web service; deleteAllContacts empties
 * the history, so the next sync resends every contact.
 */
package app.braviro.twa.repository

import app.braviro.twa.api.ContactsWebService
import app.braviro.twa.core.permission.ContactsProvider
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.data.local.database.ContactModel
import app.braviro.twa.data.local.database.ContactsDao
import javax.inject.Inject

class LauncherRepository @Inject constructor(
    private val contactsDao: ContactsDao,
    private val appDataStore: AppDataStore,
    private val contactsWebService: ContactsWebService,
    private val contactsHandler: ContactsProvider,
) {
    suspend fun deleteAllContacts() = contactsDao.deleteAll()

    /** Logs the user out of the cache: auth tokens, cached senders and the auto-sync choice. */
    suspend fun deleteUserDataFromCache() {
        listOf(AppDataStore.AUTH_TOKEN_KEY, AppDataStore.OLD_AUTH_TOKEN_KEY, AppDataStore.NOTIFICATION_SENDERS_KEY)
            .forEach { appDataStore.insertStringValue(it, "") }
        appDataStore.insertBooleanValue(AppDataStore.AUTO_SYNC_ENABLE, false)
    }

    suspend fun isAutoSyncEnabled() = appDataStore.readBooleanValue(AppDataStore.AUTO_SYNC_ENABLE) == true

    /** Sends the phone's contacts that are not in the history yet, then adds them to the history. */
    suspend fun syncContacts() {
        // Matching is by phone only, so a contact renamed under the same number is not sent again.
        val synced = contactsDao.contacts().map { it.phone }.toSet()
        val newContacts = contactsHandler().filter { it.phone !in synced }
        if (newContacts.isEmpty()) return
        // Example: new token empty and old token "old" gives "old"; if neither is stored, the
        // token is empty and is still sent.
        val authToken = appDataStore.readStringValue(AppDataStore.AUTH_TOKEN_KEY).takeUnless { it.isNullOrEmpty() }
            ?: appDataStore.readStringValue(AppDataStore.OLD_AUTH_TOKEN_KEY).orEmpty()
        contactsWebService.syncContacts(authToken, newContacts)
        // Written only after the upload returns, so a thrown upload leaves the history unchanged
        // and the same contacts are tried again.
        contactsDao.insert(newContacts.map { ContactModel(it.phone, it.displayName) })
    }
}
