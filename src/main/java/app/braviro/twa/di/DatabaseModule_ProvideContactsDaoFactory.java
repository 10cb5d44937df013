/*
 * Extracts a ContactsDao from an AppDB. On each get() it hands the provider's database to
 * DatabaseModule.INSTANCE.provideContactsDao.
 */
package app.braviro.twa.di;

import app.braviro.twa.data.local.database.ContactsDao;
import app.braviro.twa.database.AppDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideContactsDaoFactory implements Factory<ContactsDao> {
  private final Provider<AppDB> appDBProvider;

  public DatabaseModule_ProvideContactsDaoFactory(Provider<AppDB> appDBProvider) {
    this.appDBProvider = appDBProvider;
  }

  @Override
  public ContactsDao get() {
    return provideContactsDao(appDBProvider.get());
  }

  public static DatabaseModule_ProvideContactsDaoFactory create(Provider<AppDB> appDBProvider) {
    return new DatabaseModule_ProvideContactsDaoFactory(appDBProvider);
  }

  /**
   * Callers that already hold the AppDB can use this static form. A null DAO from the module
   * throws instead of being returned.
   */
  public static ContactsDao provideContactsDao(AppDB appDB) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideContactsDao(appDB));
  }
}
