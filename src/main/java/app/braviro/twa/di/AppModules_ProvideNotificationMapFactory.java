/*
 * Supplies the String-to-NotificationCompat.Builder map from
 * AppModules.INSTANCE.provideNotificationMap. It has no inputs, so create() returns one factory
 * instance kept in InstanceHolder.
 */
package app.braviro.twa.di;

import androidx.core.app.NotificationCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class AppModules_ProvideNotificationMapFactory implements Factory<Map<String, NotificationCompat.Builder>> {
  @Override
  public Map<String, NotificationCompat.Builder> get() {
    return provideNotificationMap();
  }

  public static AppModules_ProvideNotificationMapFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null map from the module throws here, before it can be handed to the MessageNotification
   * factory.
   */
  public static Map<String, NotificationCompat.Builder> provideNotificationMap() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideNotificationMap());
  }

  private static final class InstanceHolder {
    private static final AppModules_ProvideNotificationMapFactory INSTANCE = new AppModules_ProvideNotificationMapFactory();
  }
}
