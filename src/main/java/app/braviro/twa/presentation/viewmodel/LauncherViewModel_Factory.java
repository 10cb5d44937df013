/*
 * Builds LauncherViewModel instances for Dagger by taking a LauncherRepository and a
 * WebsocketModule from their providers on each get call and passing them to the view model
 * constructor. The static create wraps the two providers in a new factory, and newInstance lets
 * callers build the view model from values they already hold.
 */
package app.braviro.twa.presentation.viewmodel;

import app.braviro.twa.data.remote.websocket.WebsocketModule;
import app.braviro.twa.repository.LauncherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LauncherViewModel_Factory implements Factory<LauncherViewModel> {
  private final Provider<LauncherRepository> launcherRepositoryProvider;

  private final Provider<WebsocketModule> websocketModuleProvider;

  public LauncherViewModel_Factory(Provider<LauncherRepository> launcherRepositoryProvider,
      Provider<WebsocketModule> websocketModuleProvider) {
    this.launcherRepositoryProvider = launcherRepositoryProvider;
    this.websocketModuleProvider = websocketModuleProvider;
  }

  @Override
  public LauncherViewModel get() {
    // Each call asks both providers again, so whether the view model gets a shared or a fresh
    // dependency depends on how each binding is scoped. The repository is fetched before the
    // websocket module.
    return newInstance(launcherRepositoryProvider.get(), websocketModuleProvider.get());
  }

  public static LauncherViewModel_Factory create(
      Provider<LauncherRepository> launcherRepositoryProvider,
      Provider<WebsocketModule> websocketModuleProvider) {
    return new LauncherViewModel_Factory(launcherRepositoryProvider, websocketModuleProvider);
  }

  public static LauncherViewModel newInstance(LauncherRepository launcherRepository,
      WebsocketModule websocketModule) {
    return new LauncherViewModel(launcherRepository, websocketModule);
  }
}
