/*
 * Fetches ad markup from a URL asynchronously through AdmApi and reports the outcome to the
 * caller's callback as an Either. A response is a success only when it is 2xx and carries a body,
 * and the body text becomes the success value. Any other response becomes HttpError.Unexpected
 * tagged with its status code. A transport failure becomes one tagged unknown. Each failure is
 * logged under the prebid mobile category before the callback runs.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import okhttp3.ResponseBody
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.AdmRepository
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.AdmApi
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdmRepositoryDefault(
    private val admApi: AdmApi,
) : AdmRepository {

    override fun fetchAdm(url: String, callback: (Either<HttpError, String>) -> Unit) {
        admApi.getAdm(url).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (isValidResponse(response)) {
                        // The !! relies on isValidResponse having just checked that body() is
                        // non-null. string() reads the whole body into memory.
                        callback(success(response.body()!!.string()))
                    } else {
                        XMediatorLogger.warning(Category.prebidMobileCategory) {
                            "getAdmFailure: error resolving ${call.request().url} with code ${response.code()}"
                        }
                        // A 2xx response with a null body also lands here, so a 200 without a body
                        // is reported as http_error_200.
                        callback(error(HttpError.Unexpected("http_error_${response.code()}")))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
                    val message = e.message
                    XMediatorLogger.warning(Category.prebidMobileCategory) {
                        "getAdmFailure: error resolving ${call.request().url} with message $message"
                    }

                    // The exception message only reaches the log, and the error passed back never
                    // carries it.
                    callback(error(HttpError.Unexpected("unknown")))
                }
            }
        )
    }

    private fun isValidResponse(response: Response<ResponseBody>): Boolean =
        response.isSuccessful && response.body() != null
}
