/*
 * Assembles a MessageNotification from five dependencies: a Context, the system
 * NotificationManager, an AvailableNotificationManager, a String-keyed map of
 * NotificationCompat.Builder, and a SenderCacheManager. Each get() pulls one value from every
 * provider in constructor order. It passes them to AppModules.INSTANCE.provideMessageNotification,
 * which builds the object. No instance is cached here, so whether the builder map or the sender
 * cache is shared between notifications depends on how those providers are bound.
 */
package app.braviro.twa.di;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.braviro.twa.core.notification.AvailableNotificationManager;
import app.braviro.twa.core.notification.MessageNotification;
import app.braviro.twa.core.notification.SenderCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class AppModules_ProvideMessageNotificationFactory implements Factory<MessageNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AvailableNotificationManager> availableNotificationManagerProvider;

  /**
   * The map is passed through unchanged. What its String keys identify is decided by AppModules
   * and MessageNotification, not by this factory.
   */
  private final Provider<Map<String, NotificationCompat.Builder>> notificationMapProvider;

  /**
   * The SenderCacheManager type is the one produced by AppModules_ProvideSenderCacheManagerFactory
   * from AppDataStore, UserDao and Gson.
   */
  private final Provider<SenderCacheManager> senderCacheManagerProvider;

  public AppModules_ProvideMessageNotificationFactory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AvailableNotificationManager> availableNotificationManagerProvider,
      Provider<Map<String, NotificationCompat.Builder>> notificationMapProvider,
      Provider<SenderCacheManager> senderCacheManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.availableNotificationManagerProvider = availableNotificationManagerProvider;
    this.notificationMapProvider = notificationMapProvider;
    this.senderCacheManagerProvider = senderCacheManagerProvider;
  }

  /**
   * get() resolves the providers in parameter order, so any work they do to build their own values
   * also runs in that order. Each call builds a new set of arguments.
   */
  @Override
  public MessageNotification get() {
    return provideMessageNotification(contextProvider.get(), notificationManagerProvider.get(), availableNotificationManagerProvider.get(), notificationMapProvider.get(), senderCacheManagerProvider.get());
  }

  /**
   * create() only stores the providers. Nothing is resolved until get() is called.
   */
  public static AppModules_ProvideMessageNotificationFactory create(
      Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider,
      Provider<AvailableNotificationManager> availableNotificationManagerProvider,
      Provider<Map<String, NotificationCompat.Builder>> notificationMapProvider,
      Provider<SenderCacheManager> senderCacheManagerProvider) {
    return new AppModules_ProvideMessageNotificationFactory(contextProvider, notificationManagerProvider, availableNotificationManagerProvider, notificationMapProvider, senderCacheManagerProvider);
  }

  /**
   * The argument order must match AppModules.provideMessageNotification. A null result throws
   * through checkNotNullFromProvides.
   */
  public static MessageNotification provideMessageNotification(Context context,
      NotificationManager notificationManager,
      AvailableNotificationManager availableNotificationManager,
      Map<String, NotificationCompat.Builder> notificationMap,
      SenderCacheManager senderCacheManager) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideMessageNotification(context, notificationManager, availableNotificationManager, notificationMap, senderCacheManager));
  }
}
