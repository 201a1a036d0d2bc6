package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/** Fetches a bid's ad markup from its own (absolute) URL. */
interface AdmApi {
    @GET
    fun getAdm(@Url url: String): Call<ResponseBody>
}
