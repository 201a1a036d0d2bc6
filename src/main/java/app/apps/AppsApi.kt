package app.apps

import dev.renlalin.database_lib.apps.model.AppData
import od.f_2
import retrofit2.Call

/**
 * The interface which provides methods to get result of webservice
 */
interface AppsApi {
    /**
     * Returns an unexecuted Retrofit call; the caller chooses enqueue or execute.
     */
    @f_2("apps.json")
    fun fetchApps(): Call<List<AppData>>
}
