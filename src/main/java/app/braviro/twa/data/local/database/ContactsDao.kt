/*
 * Room access to the contacts history table. Because phone is the primary key, insert replaces an
 * existing row with the same phone. contacts reads every row, and deleteAll empties the table.
 */
package app.braviro.twa.data.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContactsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(contacts: List<ContactModel>)

    @Query("SELECT * FROM contacts")
    suspend fun contacts(): List<ContactModel>

    @Query("DELETE FROM contacts")
    suspend fun deleteAll()
}
