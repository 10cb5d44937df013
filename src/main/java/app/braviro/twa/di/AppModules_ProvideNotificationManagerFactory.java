/*
 * Dagger factory for the NotificationManager binding. get takes a Context from its provider on
 * each call and passes it to AppModules.provideNotificationManager.
 */
package app.braviro.twa.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public AppModules_ProvideNotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(contextProvider.get());
  }

  public static AppModules_ProvideNotificationManagerFactory create(Provider<Context> contextProvider) {
    return new AppModules_ProvideNotificationManagerFactory(contextProvider);
  }

  /**
   * A null from the module method throws here instead of reaching MessageNotification,
   * RingNotification or any other consumer.
   */
  public static NotificationManager provideNotificationManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideNotificationManager(context));
  }
}
