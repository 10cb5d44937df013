/*
 * Provides the Room database braviroDataBase.db as a singleton and hands out its two DAOs from
 * that instance.
 */
package app.braviro.twa.di

import android.app.Application
import androidx.room.Room
import app.braviro.twa.data.local.database.ContactsDao
import app.braviro.twa.database.AppDB
import app.braviro.twa.database.UserDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDataBase(
        app: Application
    ) = Room.databaseBuilder(
        app,
        AppDB::class.java,
        "braviroDataBase.db"
    ).fallbackToDestructiveMigration().build()

    @Singleton
    @Provides
    fun provideContactsDao(appDB: AppDB): ContactsDao = appDB.contactDao()

    @Singleton
    @Provides
    fun provideUsersDao(appDB: AppDB): UserDao = appDB.userDao()
}
