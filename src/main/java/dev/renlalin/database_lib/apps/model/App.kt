/*
 * Room entity for one row of the apps table. Room assigns the id on insert when it is left at 0,
 * and every other field is nullable except name.
 */
package dev.renlalin.database_lib.apps.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "apps")
data class App(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String?,
    @ColumnInfo(name = "voice_reco") val voiceReco: List<String>?,
    @ColumnInfo(name = "action") val action: String?,
    @ColumnInfo(name = "category") val category: String?,
    @ColumnInfo(name = "package") val pkg: String?,
    @ColumnInfo(name = "class") val cls: String?,
    @ColumnInfo(name = "app_link") val appLink: String?
)
