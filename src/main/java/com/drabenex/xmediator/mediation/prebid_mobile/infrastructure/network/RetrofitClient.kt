/*
 * Builds a single shared Retrofit instance on first access, using a plain OkHttpClient and a fixed
 * base URL.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitClient {

    val client: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("http://proxy.example:4000/")
            .client(OkHttpClient())
            .build()
    }
}
