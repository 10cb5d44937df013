/*
 * Turns a Context into the Preferences DataStore. Each get() reads the Context from its provider
 * and calls CacheModule.INSTANCE.provideAppCache. The resulting DataStore<Preferences> is the
 * input type of CacheModule_AppDataStoreFactory.
 */
package app.braviro.twa.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideAppCacheFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public CacheModule_ProvideAppCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAppCache(contextProvider.get());
  }

  public static CacheModule_ProvideAppCacheFactory create(Provider<Context> contextProvider) {
    return new CacheModule_ProvideAppCacheFactory(contextProvider);
  }

  /**
   * A null DataStore from the module throws here rather than being wrapped into an AppDataStore.
   */
  public static DataStore<Preferences> provideAppCache(Context context) {
    return Preconditions.checkNotNullFromProvides(CacheModule.INSTANCE.provideAppCache(context));
  }
}
