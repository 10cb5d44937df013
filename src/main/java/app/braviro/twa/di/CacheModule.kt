/*
 * Creates the app's single preferences DataStore and wraps it in AppDataStore, which is provided
 * to the rest of the app.
 */
package app.braviro.twa.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.braviro.twa.data.local.cache.AppDataStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
object CacheModule {
    @Provides
    @Singleton
    fun provideAppCache(context: Context): DataStore<Preferences> {
        // If the braviroCache file is corrupt, it is replaced with empty preferences rather than
        // making reads fail. The first access migrates keys from the SharedPreferences file named
        // internal_store. The IO scope carries a SupervisorJob, so one failing child does not
        // cancel the store's scope. Only one DataStore may be active per file, and @Singleton
        // keeps it to one.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            migrations = listOf(SharedPreferencesMigration(context, sharedPreferencesName = "internal_store")),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { context.preferencesDataStoreFile("braviroCache") }
        )
    }

    @Provides
    @Singleton
    fun appDataStore(preferences: DataStore<Preferences>): AppDataStore {
        return AppDataStore(dataStore = preferences)
    }
}
