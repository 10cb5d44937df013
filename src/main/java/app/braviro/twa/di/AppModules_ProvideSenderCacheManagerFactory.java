/*
 * Produces a SenderCacheManager from the AppDataStore cache, the UserDao and Gson. get() reads the
 * three providers in that order and forwards them to
 * AppModules.INSTANCE.provideSenderCacheManager. The AppDataStore and UserDao types match the
 * outputs of CacheModule_AppDataStoreFactory and DatabaseModule_ProvideUsersDaoFactory.
 */
package app.braviro.twa.di;

import app.braviro.twa.core.notification.SenderCacheManager;
import app.braviro.twa.data.local.cache.AppDataStore;
import app.braviro.twa.database.UserDao;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideSenderCacheManagerFactory implements Factory<SenderCacheManager> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Gson> gsonProvider;

  public AppModules_ProvideSenderCacheManagerFactory(Provider<AppDataStore> appDataStoreProvider,
      Provider<UserDao> userDaoProvider, Provider<Gson> gsonProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.userDaoProvider = userDaoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SenderCacheManager get() {
    return provideSenderCacheManager(appDataStoreProvider.get(), userDaoProvider.get(), gsonProvider.get());
  }

  /**
   * create() only stores the three providers. Nothing is built until get() runs.
   */
  public static AppModules_ProvideSenderCacheManagerFactory create(
      Provider<AppDataStore> appDataStoreProvider, Provider<UserDao> userDaoProvider,
      Provider<Gson> gsonProvider) {
    return new AppModules_ProvideSenderCacheManagerFactory(appDataStoreProvider, userDaoProvider, gsonProvider);
  }

  /**
   * The argument order must match the module method. A null manager throws instead of reaching
   * MessageNotification.
   */
  public static SenderCacheManager provideSenderCacheManager(AppDataStore appDataStore,
      UserDao userDao, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideSenderCacheManager(appDataStore, userDao, gson));
  }
}
