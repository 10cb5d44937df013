/*
 * Constructs LauncherRepository instances for Dagger from four dependencies: a contacts DAO, an
 * app data store, a contacts web service and a contacts provider. get takes one value from each
 * provider and forwards them to newInstance, which calls the constructor. create wraps the four
 * providers in a new factory.
 */
package app.braviro.twa.repository;

import app.braviro.twa.api.ContactsWebService;
import app.braviro.twa.core.permission.ContactsProvider;
import app.braviro.twa.data.local.cache.AppDataStore;
import app.braviro.twa.data.local.database.ContactsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LauncherRepository_Factory implements Factory<LauncherRepository> {
  private final Provider<ContactsDao> contactsDaoProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<ContactsWebService> contactsWebServiceProvider;

  // Supplies the fourth constructor argument, the ContactsProvider.
  private final Provider<ContactsProvider> contactsHandlerProvider;

  public LauncherRepository_Factory(Provider<ContactsDao> contactsDaoProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<ContactsWebService> contactsWebServiceProvider,
      Provider<ContactsProvider> contactsHandlerProvider) {
    this.contactsDaoProvider = contactsDaoProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.contactsWebServiceProvider = contactsWebServiceProvider;
    this.contactsHandlerProvider = contactsHandlerProvider;
  }

  @Override
  public LauncherRepository get() {
    // The providers are queried in constructor order: DAO, data store, web service, then contacts
    // provider. Each get may return a fresh or shared object, according to that binding's scope.
    return newInstance(contactsDaoProvider.get(), appDataStoreProvider.get(), contactsWebServiceProvider.get(), contactsHandlerProvider.get());
  }

  public static LauncherRepository_Factory create(Provider<ContactsDao> contactsDaoProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<ContactsWebService> contactsWebServiceProvider,
      Provider<ContactsProvider> contactsHandlerProvider) {
    return new LauncherRepository_Factory(contactsDaoProvider, appDataStoreProvider, contactsWebServiceProvider, contactsHandlerProvider);
  }

  // The argument order matches LauncherRepository's constructor, because all four values pass
  // straight through in the same positions.
  public static LauncherRepository newInstance(ContactsDao contactsDao, AppDataStore appDataStore,
      ContactsWebService contactsWebService, ContactsProvider contactsHandler) {
    return new LauncherRepository(contactsDao, appDataStore, contactsWebService, contactsHandler);
  }
}
