/*
 * Builds the Ktor NettyApplicationEngine from WebsocketConfigurations and a WebsocketModule. Both
 * are taken from their providers on each get() and passed to AppModules.INSTANCE.provideServer.
 * The engine it returns is the input type for AppModules_PortFactory, which derives the
 * WebsocketPort from it. This class keeps no engine, so every get() asks the module for a server
 * again.
 */
package app.braviro.twa.di;

import app.braviro.twa.data.remote.websocket.WebsocketConfigurations;
import app.braviro.twa.data.remote.websocket.WebsocketModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.server.netty.NettyApplicationEngine;

import javax.inject.Provider;

public final class AppModules_ProvideServerFactory implements Factory<NettyApplicationEngine> {
  private final Provider<WebsocketConfigurations> websocketConfigurationsProvider;

  private final Provider<WebsocketModule> websocketModuleProvider;

  public AppModules_ProvideServerFactory(
      Provider<WebsocketConfigurations> websocketConfigurationsProvider,
      Provider<WebsocketModule> websocketModuleProvider) {
    this.websocketConfigurationsProvider = websocketConfigurationsProvider;
    this.websocketModuleProvider = websocketModuleProvider;
  }

  /**
   * The configuration provider is resolved before the module provider, matching the order of the
   * provideServer parameters.
   */
  @Override
  public NettyApplicationEngine get() {
    return provideServer(websocketConfigurationsProvider.get(), websocketModuleProvider.get());
  }

  public static AppModules_ProvideServerFactory create(
      Provider<WebsocketConfigurations> websocketConfigurationsProvider,
      Provider<WebsocketModule> websocketModuleProvider) {
    return new AppModules_ProvideServerFactory(websocketConfigurationsProvider, websocketModuleProvider);
  }

  /**
   * The configuration comes first, then the module. A null engine throws here, before it can reach
   * the port factory.
   */
  public static NettyApplicationEngine provideServer(WebsocketConfigurations websocketConfigurations,
      WebsocketModule websocketModule) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideServer(websocketConfigurations, websocketModule));
  }
}
