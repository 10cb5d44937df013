/*
 * Dagger factory for the Context binding. get reads the Application from its provider and passes
 * it to AppModules.provideContext. A null result fails at once through checkNotNullFromProvides,
 * so injected fields never receive null.
 */
package app.braviro.twa.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideContextFactory implements Factory<Context> {
  private final Provider<Application> appProvider;

  public AppModules_ProvideContextFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideContext(appProvider.get());
  }

  public static AppModules_ProvideContextFactory create(Provider<Application> appProvider) {
    return new AppModules_ProvideContextFactory(appProvider);
  }

  public static Context provideContext(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideContext(app));
  }
}
