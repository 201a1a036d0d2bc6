package app.apps

import dev.renlalin.database_lib.apps.model.AppData
import retrofit2.http.GET
import retrofit2.Call

/**
 * The interface which provides methods to get result of webservice
 */
interface AppsApi {
    /**
     * Returns an unexecuted Retrofit call; the caller chooses enqueue or execute.
     */
    @GET("apps.json")
    fun fetchApps(): Call<List<AppData>>
}
