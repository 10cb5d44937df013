/*
 * Wires the WebsocketModule that AppModules.provideServer takes. It combines a Context, the
 * AppDataStore cache, Gson, the MessageNotification and the LauncherRepository. Each get() reads
 * all five providers in constructor order and passes them to
 * AppModules.INSTANCE.provideWebsocketModule. If the MessageNotification provider is the
 * AppModules_ProvideMessageNotificationFactory, resolving it also builds that factory's
 * notification manager, builder map and SenderCacheManager inputs.
 */
package app.braviro.twa.di;

import android.content.Context;

import app.braviro.twa.core.notification.MessageNotification;
import app.braviro.twa.data.local.cache.AppDataStore;
import app.braviro.twa.data.remote.websocket.WebsocketModule;
import app.braviro.twa.repository.LauncherRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideWebsocketModuleFactory implements Factory<WebsocketModule> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * This MessageNotification provider is the only dependency here that itself needs several other
   * injected values.
   */
  private final Provider<MessageNotification> messageNotificationProvider;

  private final Provider<LauncherRepository> launcherRepositoryProvider;

  public AppModules_ProvideWebsocketModuleFactory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<Gson> gsonProvider,
      Provider<MessageNotification> messageNotificationProvider,
      Provider<LauncherRepository> launcherRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.gsonProvider = gsonProvider;
    this.messageNotificationProvider = messageNotificationProvider;
    this.launcherRepositoryProvider = launcherRepositoryProvider;
  }

  /**
   * All five arguments are fetched afresh on every call. Nothing from an earlier call is reused by
   * this factory.
   */
  @Override
  public WebsocketModule get() {
    return provideWebsocketModule(contextProvider.get(), appDataStoreProvider.get(), gsonProvider.get(), messageNotificationProvider.get(), launcherRepositoryProvider.get());
  }

  /**
   * create() stores the providers only. The dependency chain is not touched until get().
   */
  public static AppModules_ProvideWebsocketModuleFactory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<Gson> gsonProvider, Provider<MessageNotification> messageNotificationProvider,
      Provider<LauncherRepository> launcherRepositoryProvider) {
    return new AppModules_ProvideWebsocketModuleFactory(contextProvider, appDataStoreProvider, gsonProvider, messageNotificationProvider, launcherRepositoryProvider);
  }

  /**
   * The parameter order must match AppModules.provideWebsocketModule. A null module throws instead
   * of reaching the server factory.
   */
  public static WebsocketModule provideWebsocketModule(Context context,
      AppDataStore appDataStore, Gson gson, MessageNotification messageNotification,
      LauncherRepository launcherRepository) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideWebsocketModule(context, appDataStore, gson, messageNotification, launcherRepository));
  }
}
