/*
 * Room access to the users table: a bulk insert that replaces rows on key conflict, a full
 * listing, and a lookup by user_id.
 */
package app.braviro.twa.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.braviro.twa.model.user.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(users: List<User>)

    @Query("SELECT * FROM users")
    suspend fun users(): List<User>

    /**
     * Not a suspend function, so unlike the others it runs the query on the caller's thread.
     */
    @Query("SELECT * FROM users WHERE user_id = :id")
    fun user(id: String): User
}
