/*
 * Wraps the Preferences DataStore in an AppDataStore. Each get() pulls the DataStore from its
 * provider and passes it to CacheModule.INSTANCE.appDataStore. The DataStore<Preferences> type is
 * what CacheModule_ProvideAppCacheFactory builds from a Context.
 */
package app.braviro.twa.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import app.braviro.twa.data.local.cache.AppDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_AppDataStoreFactory implements Factory<AppDataStore> {
  private final Provider<DataStore<Preferences>> preferencesProvider;

  public CacheModule_AppDataStoreFactory(Provider<DataStore<Preferences>> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppDataStore get() {
    return appDataStore(preferencesProvider.get());
  }

  public static CacheModule_AppDataStoreFactory create(
      Provider<DataStore<Preferences>> preferencesProvider) {
    return new CacheModule_AppDataStoreFactory(preferencesProvider);
  }

  /**
   * Callers that already hold the DataStore can use this static form. A null AppDataStore from the
   * module throws.
   */
  public static AppDataStore appDataStore(DataStore<Preferences> preferences) {
    return Preconditions.checkNotNullFromProvides(CacheModule.INSTANCE.appDataStore(preferences));
  }
}
