/*
 * Obtains the AppDB from the Application through DatabaseModule.INSTANCE.provideAppDataBase,
 * reading the Application from its provider on each get(). Both DAO factories in this package take
 * AppDB as their only input.
 */
package app.braviro.twa.di;

import android.app.Application;

import app.braviro.twa.database.AppDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDataBaseFactory implements Factory<AppDB> {
  private final Provider<Application> appProvider;

  public DatabaseModule_ProvideAppDataBaseFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AppDB get() {
    return provideAppDataBase(appProvider.get());
  }

  public static DatabaseModule_ProvideAppDataBaseFactory create(Provider<Application> appProvider) {
    return new DatabaseModule_ProvideAppDataBaseFactory(appProvider);
  }

  /**
   * The static form takes the Application directly. A null database from the module throws before
   * any DAO is requested from it.
   */
  public static AppDB provideAppDataBase(Application app) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDataBase(app));
  }
}
