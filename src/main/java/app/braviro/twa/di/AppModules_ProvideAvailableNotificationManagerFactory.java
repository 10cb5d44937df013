/*
 * Builds an AvailableNotificationManager from Gson. Each get() fetches the Gson from its provider
 * and hands it to AppModules.INSTANCE.provideAvailableNotificationManager.
 */
package app.braviro.twa.di;

import app.braviro.twa.core.notification.AvailableNotificationManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideAvailableNotificationManagerFactory implements Factory<AvailableNotificationManager> {
  private final Provider<Gson> gsonProvider;

  public AppModules_ProvideAvailableNotificationManagerFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AvailableNotificationManager get() {
    return provideAvailableNotificationManager(gsonProvider.get());
  }

  public static AppModules_ProvideAvailableNotificationManagerFactory create(
      Provider<Gson> gsonProvider) {
    return new AppModules_ProvideAvailableNotificationManagerFactory(gsonProvider);
  }

  /**
   * A null result from the module method throws here instead of reaching a caller.
   */
  public static AvailableNotificationManager provideAvailableNotificationManager(Gson gson) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideAvailableNotificationManager(gson));
  }
}
