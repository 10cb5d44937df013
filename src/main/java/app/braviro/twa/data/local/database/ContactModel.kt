package app.braviro.twa.data.local.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A contact already sent to the server (the contacts history). */
@Entity(tableName = "contacts")
data class ContactModel(
    @PrimaryKey val phone: String,
    @ColumnInfo(name = "display_name") val displayName: String?,
)
