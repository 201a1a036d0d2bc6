/*
 * Base for chain links that build a successful PrebidMobileLoadParams from the String stored under
 * paramKey in the custom_targeting map of params. load first records logTag and checks
 * paramsHasAdm. If the check passes, it reads test and vast_strategy from the top level of params
 * and passes the markup to the subclass's toBidAdm. If the key is absent, it forwards to
 * nextCreator.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams

sealed class LoadParamsSuccess : LoadParamsChain {

    abstract val paramKey: String

    internal lateinit var nextCreator: LoadParamsChain

    /**
     * Set at the start of every load so toBidAdm can use it. Reading it before the first load
     * throws.
     */
    internal lateinit var logTag: String

    override fun load(
        params: Map<String, Any?>?,
        isRewarded: Boolean,
        logTag: String
    ): Either<AdapterLoadError, PrebidMobileLoadParams> {
        // Must come before toBidAdm runs, because both subclasses pass logTag into their wrappers.
        this.logTag = logTag

        return if (paramsHasAdm(params) && params != null) {

            val targeting = params?.get("custom_targeting")

            @Suppress("UNCHECKED_CAST")
            targeting as Map<String, Any>
            // A missing test value gives false, and only a case-insensitive "true" gives true.
            val isDebugMode = params["test"]?.toString().toBoolean()
            // A missing vast_strategy becomes an empty string.
            val vastStrategy = params["vast_strategy"]?.toString() ?: ""
            val pbmAdm = targeting[paramKey] as String

            success(
                PrebidMobileLoadParams(
                    bidAdm = toBidAdm(pbmAdm),
                    isRewarded = isRewarded,
                    vastStrategy = vastStrategy,
                    test = isDebugMode
                )
            )
        } else {
            nextCreator.load(params, isRewarded, logTag)
        }
    }

    abstract fun toBidAdm(bidAdm: String): BidAdm

    private fun paramsHasAdm(params: Map<String, Any?>?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val map = params?.get("custom_targeting")
        // A custom_targeting that is absent or not a Map yields null here, so this link passes the
        // load on.
        val bidAdm = (map as? Map<String, Any?>)?.get(paramKey) as String?
        return bidAdm != null
    }
}
