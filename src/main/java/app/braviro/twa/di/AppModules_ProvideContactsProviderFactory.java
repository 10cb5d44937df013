/*
 * Produces a ContactsProvider from the Application. Every get() reads the Application from its
 * provider and passes it to AppModules.INSTANCE.provideContactsProvider.
 */
package app.braviro.twa.di;

import android.app.Application;

import app.braviro.twa.core.permission.ContactsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModules_ProvideContactsProviderFactory implements Factory<ContactsProvider> {
  private final Provider<Application> appProvider;

  public AppModules_ProvideContactsProviderFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ContactsProvider get() {
    return provideContactsProvider(appProvider.get());
  }

  public static AppModules_ProvideContactsProviderFactory create(Provider<Application> appProvider) {
    return new AppModules_ProvideContactsProviderFactory(appProvider);
  }

  /**
   * This static entry is for callers that already hold the Application. A null ContactsProvider
   * from the module throws instead of being returned.
   */
  public static ContactsProvider provideContactsProvider(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModules.INSTANCE.provideContactsProvider(app));
  }
}
