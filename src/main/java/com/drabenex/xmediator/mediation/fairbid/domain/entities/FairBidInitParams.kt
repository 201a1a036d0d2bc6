/*
 * Turns init params into either FairBidInitParams or InvalidConfiguration, logging the raw map on
 * failure. Unlike the banner variants, every field, including consent, is read before validation.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory

internal data class FairBidInitParams(
    val appId: String,
    val verbose: Boolean,
    val consent: Consent
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, FairBidInitParams> {
            val appId: String? = params["app_id"] as? String
            val verbose: Boolean = params["verbose"].toString().toBoolean()
            // Runs even when appId turns out blank, so a failing init call can still set the
            // shared tcfVendorId.
            val consent = Consent.fromMap(params)

            // isNullOrBlank rejects null, a non-String value, "" and whitespace such as "  "; its
            // contract smart-casts appId to String in the else branch.
            return if (appId.isNullOrBlank()) {
                XMediatorLogger.error(Category.fairBidCategory) { "FairBidInitParams: error on $params" }

                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    FairBidInitParams(
                        appId = appId,
                        verbose = verbose,
                        consent = consent,
                    )
                )
            }
        }
    }
}
