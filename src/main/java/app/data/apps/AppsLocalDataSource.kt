/*
 * Wraps AppsDao for the rest of the data layer. It exposes the two LiveData streams, created once
 * at construction, and forwards writes. The name lookup and the count switch to Dispatchers.IO.
 */
package app.data.apps

import androidx.lifecycle.LiveData
import dev.renlalin.database_lib.apps.model.App
import dev.renlalin.database_lib.epg.model.Favorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppsLocalDataSource(
    private val appsDao: AppsDao
) {

    val apps: LiveData<List<App>?> = appsDao.observeApps()
    val favorites: LiveData<List<Favorite>?> = appsDao.observeFavorites()

    suspend fun deleteAllAppsFromSource() = appsDao.deleteAllApps()

    suspend fun deleteFavoriteFromSource(appName: String) = appsDao.deleteFavorite(appName)

    suspend fun findAppByNameFromSource(name: String): App? {
        return withContext(Dispatchers.IO) {
            // An exact name match wins. Otherwise the name is wrapped in %, so "tube" finds the
            // first app whose voice_reco contains "tube".
            appsDao.findAppByName(name) ?: appsDao.searchByVoiceReco("%$name%")
        }
    }

    suspend fun countApps(): Int = withContext(Dispatchers.IO) { appsDao.countApps() }

    suspend fun insertApps(apps: Array<App>) = appsDao.insertApps(*apps)

    suspend fun insertFavorite(favorite: Favorite) {
        favorite.toString()
        appsDao.insertFavorite(favorite)
    }
}
