/*
 * Retrofit request for the app's configuration: one GET on init under the base URL. A null
 * clientVersion leaves its query parameter out.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

internal interface InitializationApi {
    /**
     * The app's configuration (InitializationResponseSerializable as JSON).
     */
    @GET("init")
    suspend fun init(
        @Query("app_key") appKey: String,
        @Query("bundle_id") bundleId: String,
        @Query("app_version") appVersion: String,
        @Query("client_version") clientVersion: String?,
        @Query("test") test: Boolean,
    ): ResponseBody
}
