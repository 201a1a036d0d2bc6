package dev.renlalin.database_lib.epg.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An app the user marked as favourite, kept by its name.
 */
@Entity(tableName = "favorite")
data class Favorite(
    @PrimaryKey @ColumnInfo(name = "name") val name: String
)
