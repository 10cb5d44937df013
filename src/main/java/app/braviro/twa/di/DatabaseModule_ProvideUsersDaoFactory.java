/*
 * Obtains a UserDao from an AppDB through DatabaseModule.INSTANCE.provideUsersDao on each get().
 * UserDao is one of the inputs of the SenderCacheManager factory.
 */
package app.braviro.twa.di;

import app.braviro.twa.database.AppDB;
import app.braviro.twa.database.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUsersDaoFactory implements Factory<UserDao> {
  private final Provider<AppDB> appDBProvider;

  public DatabaseModule_ProvideUsersDaoFactory(Provider<AppDB> appDBProvider) {
    this.appDBProvider = appDBProvider;
  }

  @Override
  public UserDao get() {
    return provideUsersDao(appDBProvider.get());
  }

  public static DatabaseModule_ProvideUsersDaoFactory create(Provider<AppDB> appDBProvider) {
    return new DatabaseModule_ProvideUsersDaoFactory(appDBProvider);
  }

  /**
   * The static path takes the database directly. A null UserDao throws instead of being passed on.
   */
  public static UserDao provideUsersDao(AppDB appDB) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUsersDao(appDB));
  }
}
