/*
 * Fetches a bid's ad markup over HTTP through an AdmRepository, by default one backed by the
 * shared Retrofit client's AdmApi, and reports the result through the BidAdm callback.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.AdmRepository
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.AdmApi
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.RetrofitClient
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory

/**
 * The markup is fetched from url on each call; an HTTP failure becomes a request failure named
 * after it (e.g. "http_error_404").
 */
class BidAdmUrl(
    private val url: String,
    private val logTag: String,
    private val admRepository: AdmRepository = AdmRepositoryDefault(RetrofitClient.client.create(AdmApi::class.java)),
) : BidAdm {

    override fun getAdm(callback: (adm: Either<AdapterLoadError, String>) -> Unit) {
        XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag get adm from $url" }
        // A success passes the body through. An error keeps only its message, which becomes the
        // errorName of a RequestFailed, so the original error's type is not passed on.
        admRepository.fetchAdm(url) { result ->
            when (result) {
                is Either.Success -> callback(success(result.value))
                is Either.Error -> callback(error(AdapterLoadError.RequestFailed(errorName = result.error.message)))
            }
        }
    }
}
