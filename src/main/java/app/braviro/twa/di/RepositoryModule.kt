/*
 * Provides one LauncherRepository for the whole app. Dagger fills in its table access, data store,
 * contacts endpoint and contacts provider from its other bindings.
 */
package app.braviro.twa.di

import app.braviro.twa.api.ContactsWebService
import app.braviro.twa.core.permission.ContactsProvider
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.data.local.database.ContactsDao
import app.braviro.twa.repository.LauncherRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object RepositoryModule {
    @Provides
    @Singleton
    fun splashScreenRepository(
        contactsDao: ContactsDao,
        dataStore: AppDataStore,
        contactsWebService: ContactsWebService,
        contactsHandler: ContactsProvider,
    ): LauncherRepository = LauncherRepository(contactsDao, dataStore, contactsWebService, contactsHandler)
}
