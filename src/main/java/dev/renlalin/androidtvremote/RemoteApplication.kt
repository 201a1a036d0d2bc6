package dev.renlalin.androidtvremote

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import app.apps.AppRepository
import app.data.apps.AppsLocalDataSource
import apps.AppsRepository
import dev.renlalin.database_lib.apps.local.AppsDatabase

/**
 * The application: holds the instance for the companion's accessors and the services kept on the
 * device (the last TV the app connected to).
 */
class RemoteApplication : MultiDexApplication() {

    private val services by lazy { RemoteServices(this) }

    /** The apps list (from the apps server, kept in the apps database) and the favourites. */
    val appsRepository by lazy {
        val database = Room.databaseBuilder(this, AppsDatabase::class.java, "apps.db").build()
        AppsRepository(AppRepository, AppsLocalDataSource(database.appDao()))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** The mobile network operator and the app, as the activity reports them at start. */
    var networkCarrier: Pair<String, String>? = null
        private set

    private val focusToRestore = MutableLiveData<Int>()

    fun setNetworkCarrier(carrierNameProvided: String, appName: String) {
        networkCarrier = carrierNameProvided to appName
    }

    /** The apps-list position to focus again once a refreshed list is stored; posted from any thread. */
    fun restoreFocus(index: Int) = focusToRestore.postValue(index)

    fun focusToRestore(): LiveData<Int> = focusToRestore

    /** What the app keeps on the device about the remote side. */
    class RemoteServices(context: Context) {
        private val prefs = context.getSharedPreferences("remote_services", Context.MODE_PRIVATE)

        /** The URI of the last selected TV; an empty URI when none was saved. */
        val lastUri: Uri
            get() = Uri.parse(prefs.getString(KEY_LAST_URI, "") ?: "")

        fun saveLastUri(uri: Uri) {
            prefs.edit().putString(KEY_LAST_URI, uri.toString()).apply()
        }
    }

    companion object {
        private const val KEY_LAST_URI = "last_uri"
        private lateinit var instance: RemoteApplication

        fun getInstance(): RemoteApplication = instance

        fun remoteServices(): RemoteServices = instance.services
    }
}
