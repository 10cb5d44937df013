/*
 * Creates a RingNotification from a Context and the Android NotificationManager. Both are read
 * from their providers on every get() and passed to AppModules.INSTANCE.provideRingNotification.
 * Unlike the message notification, it needs no builder map, sender cache or availability manager.
 */
package app.braviro.twa.di;

import android.app.NotificationManager;
import android.content.Context;

import app.braviro.twa.core.notification.RingNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideRingNotificationFactory implements Factory<RingNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AppModules_ProvideRingNotificationFactory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * This factory keeps no RingNotification between calls. Each get() fetches both arguments again
   * and asks the module for a new result.
   */
  @Override
  public RingNotification get() {
    return provideRingNotification(contextProvider.get(), notificationManagerProvider.get());
  }

  public static AppModules_ProvideRingNotificationFactory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new AppModules_ProvideRingNotificationFactory(contextProvider, notificationManagerProvider);
  }

  /**
   * This static path is for callers that already have both arguments. A null result from the
   * module throws rather than being returned.
   */
  public static RingNotification provideRingNotification(Context context,
      NotificationManager notificationManager) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideRingNotification(context, notificationManager));
  }
}
