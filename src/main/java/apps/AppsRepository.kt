/*
 * Mirrors the app list reported by a remote source into a local store, and derives the favorite
 * apps from the stored apps and stored favorites. An observer tied to the process lifecycle
 * replaces the stored apps with each non-empty remote list, under a mutex, and then restores focus
 * to the index recorded by updateFocus. A mediator recomputes the favorite list on the main thread
 * whenever the stored apps or the favorites change. updateFocus sets the flag and index that the
 * refresh it triggers will read once its results are stored.
 */
package apps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.apps.AppRepository
import app.data.apps.AppsLocalDataSource
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.database_lib.apps.model.App
import dev.renlalin.database_lib.epg.model.Favorite
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AppsRepository(
    private val appsRemoteDataSource: AppRepository,
    private val appsLocalDataSource: AppsLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Set by updateFocus and read after each store. While it is true, storing a new list is not
     * followed by a focus restore.
     */
    private var isRefreshing = false
    private val storing = Mutex()
    val apps: LiveData<List<App>?> = appsLocalDataSource.apps
    private val mergedApps = MediatorLiveData<List<App>?>()
    /**
     * Stays -1 until updateFocus is called with isRefreshing false.
     */
    private var focusedIndex = -1

    /**
     * Holds null until both sources have values and at least one app is stored.
     */
    val favoriteApps: LiveData<List<App>?>
        get() = mergedApps

    init {
        appsRemoteDataSource.apps.observe(ProcessLifecycleOwner.get()) { apps ->
            onAppsChanged(
                apps
            )
        }

        mergedApps.addSource(apps) {
            CoroutineScope(Dispatchers.Main).launch {
                mergedApps.value = computeFavoriteAppList(apps, appsLocalDataSource.favorites)
            }
        }

        mergedApps.addSource(appsLocalDataSource.favorites) {
            CoroutineScope(Dispatchers.Main).launch {
                mergedApps.value = computeFavoriteAppList(apps, appsLocalDataSource.favorites)
            }
        }

    }

    /**
     * Empty remote results are ignored, so the stored apps stay unchanged rather than being
     * cleared.
     */
    private fun onAppsChanged(result: List<App>) {
        if (result.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                // Deleting before inserting drops apps the remote source no longer reports. One
                // list is stored at a time, so two quick updates can't interleave into duplicates.
                storing.withLock {
                    appsLocalDataSource.deleteAllAppsFromSource()
                    appsLocalDataSource.insertApps(result.toTypedArray())
                }
                // Restore the focus once the refreshed list is stored, unless a refresh asked not to
                if (!isRefreshing)
                    RemoteApplication.Companion.getInstance().restoreFocus(focusedIndex)
            }
        }
    }

    private suspend fun computeFavoriteAppList(
        localApps: LiveData<List<App>?>,
        favorites: LiveData<List<Favorite>?>
    ): List<App>? {
        localApps.value?.size
        favorites.value?.size
        // For example, 3 stored apps and no favorites give an empty list, not null. Null comes
        // only when a source has no value yet or no apps are stored.
        if (localApps.value != null && favorites.value != null && localApps.value!!.isNotEmpty()) {
            val result = ArrayList<App>()
            if (favorites.value!!.isNotEmpty()) {
                val favoriteList = favorites.value!!
                withContext(ioDispatcher) {
                    coroutineScope {
                        launch {
                            localApps.value?.forEach { app ->
                                if (favoriteList.any { it.name == app.name })
                                    result.add(app)
                            }
                        }
                    }
                }
            }
            result.toString()
            return result
        }
        return null
    }

    suspend fun deleteFavorite(appName: String) {
        withContext(ioDispatcher) {
            coroutineScope {
                launch {
                    appsLocalDataSource.deleteFavoriteFromSource(appName)
                }
            }
        }
    }

    suspend fun saveFavorite(favorite: Favorite) {
        withContext(ioDispatcher) {
            coroutineScope {
                launch {
                    appsLocalDataSource.insertFavorite(favorite)
                }
            }
        }
    }

    suspend fun getAppByName(name: String): App? = appsLocalDataSource.findAppByNameFromSource(name)

    suspend fun getAppCount(): Int? =
        appsLocalDataSource.countApps()

    /**
     * Records the index to restore after the refresh this triggers. With isRefreshing true, the
     * previous index is kept and no restore follows.
     */
    fun updateFocus(focusedIndex: Int, isRefreshing: Boolean = false) {
        this.isRefreshing = isRefreshing
        if (!isRefreshing)
            this.focusedIndex = focusedIndex
        appsRemoteDataSource.refresh()
    }

}
