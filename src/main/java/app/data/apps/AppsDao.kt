/*
 * Declares the Room queries for the apps and favorite tables. Suspend functions insert, delete and
 * look up rows, while the two observe queries return LiveData that Room re-runs whenever those
 * tables change.
 */
package app.data.apps

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dev.renlalin.database_lib.apps.model.App
import dev.renlalin.database_lib.epg.model.Favorite

@Dao
interface AppsDao {

    /**
     * REPLACE overwrites a stored app with the same primary key, so reinserting a list refreshes
     * rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertApps(vararg apps: App)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: Favorite)

    @Query("DELETE FROM favorite WHERE name = :appName")
    suspend fun deleteFavorite(appName: String)

    @Query("DELETE FROM apps")
    suspend fun deleteAllApps()

    @Query("SELECT * FROM apps")
    fun observeApps(): LiveData<List<App>?>

    @Query("SELECT * FROM favorite")
    fun observeFavorites(): LiveData<List<Favorite>?>

    /**
     * Any wildcards come only from the caller's string. Without them, LIKE matches the whole name,
     * and the query returns a single row or null.
     */
    @Query("SELECT * FROM apps WHERE name LIKE :name")
    suspend fun findAppByName(name: String): App?

    @Query("SELECT * FROM apps WHERE voice_reco LIKE :pattern")
    suspend fun searchByVoiceReco(pattern: String): App?

    @Query("SELECT COUNT(*) FROM apps")
    suspend fun countApps(): Int
}
