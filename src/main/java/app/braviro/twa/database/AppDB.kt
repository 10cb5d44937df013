/*
 * Room database at schema version 1 that holds the contact and user tables and exposes one DAO for
 * each.
 */
package app.braviro.twa.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.braviro.twa.data.local.database.ContactModel
import app.braviro.twa.data.local.database.ContactsDao
import app.braviro.twa.model.user.User

@Database(
    entities = [ContactModel::class, User::class],
    version = 1,
)
abstract class AppDB : RoomDatabase() {
    abstract fun contactDao(): ContactsDao
    abstract fun userDao(): UserDao
}
