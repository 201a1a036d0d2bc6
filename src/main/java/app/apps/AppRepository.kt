/*
 * Holds the app list fetched from a remote endpoint and exposes it as LiveData of App models.
 * refresh enqueues a request, AppsCallback stores any received body in appsData, and apps maps
 * each new list into App objects whose icon URLs are resolved against baseUrl. apps has no value
 * until a refresh succeeds.
 */
package app.apps

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import dev.renlalin.database_lib.apps.model.App
import dev.renlalin.database_lib.apps.model.AppData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object AppRepository {
    /** The apps server; the system property "apps.base_url" points the app at another one. */
    private val baseUrl = System.getProperty("apps.base_url") ?: "https://api.example"
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
    private val appsData = MutableLiveData<List<AppData>>()
    val apps: LiveData<List<App>> = appsData.map { mapToApps(it) }

    private fun mapToApps(appsData: List<AppData>): List<App> {
        val res = arrayListOf<App>()
        appsData.forEach {
            res.add(
                App(
                    name = it.name,
                    iconUrl = it.iconUrl?.let { "$baseUrl/channels/$it" },
                    voiceReco = it.voiceReco,
                    action = it.action,
                    category = it.category,
                    pkg = it.pkg,
                    cls = it.cls,
                    appLink = it.appLink
                )
            )
        }
        return res
    }

    fun refresh() {
        val api = retrofit.create(AppsApi::class.java)
        api.fetchApps().enqueue(AppsCallback())
    }

    class AppsCallback : Callback<List<AppData>> {
        override fun onFailure(call: Call<List<AppData>>, t: Throwable) {
            t.message
        }

        override fun onResponse(call: Call<List<AppData>>, response: Response<List<AppData>>) {
            // Retrofit gives a null body for non-2xx responses, which leaves the previous list in
            // place.
            response.body()?.let { appsData.value = it }
        }
    }
}
