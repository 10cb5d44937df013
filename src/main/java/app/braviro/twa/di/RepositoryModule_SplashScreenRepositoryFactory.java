/*
 * Builds LauncherRepository instances by taking a ContactsDao, an AppDataStore, a
 * ContactsWebService and a ContactsProvider from their providers and passing them to
 * RepositoryModule's splashScreenRepository method. create() wires the providers once, and get()
 * or the static method then builds a repository.
 */
package app.braviro.twa.di;

import app.braviro.twa.api.ContactsWebService;
import app.braviro.twa.core.permission.ContactsProvider;
import app.braviro.twa.data.local.cache.AppDataStore;
import app.braviro.twa.data.local.database.ContactsDao;
import app.braviro.twa.repository.LauncherRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_SplashScreenRepositoryFactory implements Factory<LauncherRepository> {
  private final Provider<ContactsDao> contactsDaoProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<ContactsWebService> contactsWebServiceProvider;

  /**
   * Holds the ContactsProvider dependency, which is passed as the module's contactsHandler
   * argument.
   */
  private final Provider<ContactsProvider> contactsHandlerProvider;

  public RepositoryModule_SplashScreenRepositoryFactory(
      Provider<ContactsDao> contactsDaoProvider, Provider<AppDataStore> dataStoreProvider,
      Provider<ContactsWebService> contactsWebServiceProvider,
      Provider<ContactsProvider> contactsHandlerProvider) {
    this.contactsDaoProvider = contactsDaoProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.contactsWebServiceProvider = contactsWebServiceProvider;
    this.contactsHandlerProvider = contactsHandlerProvider;
  }

  /**
   * Nothing is cached here: every call asks all four providers again and calls the module again,
   * so any sharing depends on what the providers return.
   */
  @Override
  public LauncherRepository get() {
    return splashScreenRepository(contactsDaoProvider.get(), dataStoreProvider.get(), contactsWebServiceProvider.get(), contactsHandlerProvider.get());
  }

  public static RepositoryModule_SplashScreenRepositoryFactory create(
      Provider<ContactsDao> contactsDaoProvider, Provider<AppDataStore> dataStoreProvider,
      Provider<ContactsWebService> contactsWebServiceProvider,
      Provider<ContactsProvider> contactsHandlerProvider) {
    return new RepositoryModule_SplashScreenRepositoryFactory(contactsDaoProvider, dataStoreProvider, contactsWebServiceProvider, contactsHandlerProvider);
  }

  /**
   * Lets callers that already hold the four objects skip the providers; the arguments go to the
   * module in the same order they arrive.
   */
  public static LauncherRepository splashScreenRepository(ContactsDao contactsDao,
      AppDataStore dataStore, ContactsWebService contactsWebService,
      ContactsProvider contactsHandler) {
    // A null returned by the module becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.splashScreenRepository(contactsDao, dataStore, contactsWebService, contactsHandler));
  }
}
