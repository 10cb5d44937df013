/*
 * A row of the users table. SenderCacheManager takes a sender's first name, last name and icon
 * from it when a push arrives without a name.
 */
package app.braviro.twa.model.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class User(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "first_name") val firstName: String = "",
    @ColumnInfo(name = "last_name") val lastName: String = "",
    val icon: String? = null,
)
