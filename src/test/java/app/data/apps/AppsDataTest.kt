/*
 * Checks the app list two ways: the repository's refresh against a shared test server, and the
 * local data source on an in-memory Room database. Both read LiveData through awaitValue, which
 * keeps the data observed and runs the main looper until a value arrives.
 */
package app.data.apps

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.apps.AppRepository
import appsserver.AppsServer
import dev.renlalin.database_lib.apps.local.AppsDatabase
import dev.renlalin.database_lib.apps.model.App
import dev.renlalin.database_lib.epg.model.Favorite
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsDataTest {

    /**
     * Observing forever makes the LiveData active, so a source that only computes while observed
     * starts. The loop idles the main looper every 20 ms so posted values are delivered, and it
     * returns null if no value comes within 10 seconds.
     */
    private fun <T> awaitValue(data: LiveData<T>): T? {
        data.observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        while (data.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return data.value
    }

    @Test
    fun refreshFetchesTheServersAppsAndMapsThem() {
        val server = AppsServer.shared
        // refresh loads asynchronously, so the apps are read through awaitValue rather than right
        // away.
        AppRepository.refresh()
        val apps = awaitValue(AppRepository.apps)!!
        assertEquals(listOf("YouTube", "Netflix", "Spotify"), apps.map { it.name })
        // The icon URL is built on the server's base URL, so the assertion holds on whatever
        // address the shared server listens.
        assertEquals("${server.baseUrl}/channels/youtube.png", apps[0].iconUrl)
        assertEquals("com.google.android.apps.youtube.tv.activity.ShellActivity", apps[0].cls)
        assertEquals(listOf("you tube", "videos"), apps[0].voiceReco)
    }

    @Test
    fun appsAreFoundByNameThenByVoicePhraseAndFavoritesByName() = runBlocking {
        // Queries are allowed on the main thread because runBlocking runs the suspend calls on the
        // test thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppsDatabase::class.java)
            .allowMainThreadQueries().build()
        val source = AppsLocalDataSource(db.appDao())
        source.insertApps(arrayOf(
            App(name = "YouTube", iconUrl = null, voiceReco = listOf("you tube", "videos"), action = null,
                category = null, pkg = "com.google.android.youtube.tv", cls = null, appLink = null),
            App(name = "Spotify", iconUrl = null, voiceReco = listOf("music"), action = null,
                category = null, pkg = null, cls = null, appLink = null)))

        // A lowercase query finds the capitalised name. "videos" matches only through the first
        // app's voice phrases. "weather" matches neither a name nor a phrase, so the lookup
        // answers null.
        assertEquals("YouTube", source.findAppByNameFromSource("youtube")?.name)
        assertEquals("YouTube", source.findAppByNameFromSource("videos")?.name)
        assertEquals("Spotify", source.findAppByNameFromSource("music")?.name)
        assertNull(source.findAppByNameFromSource("weather"))
        assertEquals(2, source.countApps())

        // Two favorites go in and one is deleted by name, so the LiveData must list only the one
        // that remains.
        source.insertFavorite(Favorite("Spotify"))
        source.insertFavorite(Favorite("YouTube"))
        source.deleteFavoriteFromSource("Spotify")
        assertEquals(listOf("YouTube"), awaitValue(source.favorites)?.map { it.name })
        db.close()
    }
}
