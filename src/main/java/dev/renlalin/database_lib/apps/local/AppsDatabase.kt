/*
 * Declares the Room database that holds the apps and favorites tables, registers custom type
 * converters for columns, and exposes one DAO accessor.
 */
package dev.renlalin.database_lib.apps.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import converters.AppTypeConverters
import app.data.apps.AppsDao
import dev.renlalin.database_lib.apps.model.App
import dev.renlalin.database_lib.epg.model.Favorite

@Database(
    entities = [App::class, Favorite::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(AppTypeConverters::class)
abstract class AppsDatabase : RoomDatabase() {
    abstract fun appDao(): AppsDao
}
