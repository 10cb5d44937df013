/*
 * Supplies a WebsocketPort for injection. Each get() takes the NettyApplicationEngine from its
 * provider and passes it to AppModules.INSTANCE.port.
 */
package app.braviro.twa.di;

import app.braviro.twa.model.WebsocketPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.server.netty.NettyApplicationEngine;

import javax.inject.Provider;

public final class AppModules_PortFactory implements Factory<WebsocketPort> {
  private final Provider<NettyApplicationEngine> serverProvider;

  public AppModules_PortFactory(Provider<NettyApplicationEngine> serverProvider) {
    this.serverProvider = serverProvider;
  }

  @Override
  public WebsocketPort get() {
    return port(serverProvider.get());
  }

  public static AppModules_PortFactory create(Provider<NettyApplicationEngine> serverProvider) {
    return new AppModules_PortFactory(serverProvider);
  }

  /**
   * Callers that already hold the engine can use this static form and skip the provider. If
   * AppModules.INSTANCE.port returns null, checkNotNullFromProvides throws, so a null port is
   * never handed out.
   */
  public static WebsocketPort port(NettyApplicationEngine server) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.port(server));
  }
}
