/*
 * Supplies WebsocketConfigurations with no dependencies. create() hands out one shared factory
 * from InstanceHolder, and each get() calls AppModules.INSTANCE.provideWebsocketConfigurations.
 */
package app.braviro.twa.di;

import app.braviro.twa.data.remote.websocket.WebsocketConfigurations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModules_ProvideWebsocketConfigurationsFactory implements Factory<WebsocketConfigurations> {
  @Override
  public WebsocketConfigurations get() {
    return provideWebsocketConfigurations();
  }

  public static AppModules_ProvideWebsocketConfigurationsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The configuration is checked for null before it is used as the first argument of
   * provideServer.
   */
  public static WebsocketConfigurations provideWebsocketConfigurations() {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideWebsocketConfigurations());
  }

  private static final class InstanceHolder {
    private static final AppModules_ProvideWebsocketConfigurationsFactory INSTANCE = new AppModules_ProvideWebsocketConfigurationsFactory();
  }
}
