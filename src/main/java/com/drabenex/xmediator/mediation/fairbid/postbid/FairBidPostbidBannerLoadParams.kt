/*
 * Turns the raw parameter map given to a FairBid postbid banner into typed load settings; it
 * returns an error only when "placement_id" is missing or is not a String, and every other key
 * falls back to a default.
 */
package com.drabenex.xmediator.mediation.fairbid.postbid

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Consent

internal data class FairBidPostbidBannerLoadParams(
    val placementId: String,
    private val verbose: Boolean,
    private val consent: Consent,
    val priceFloor: String?,
    val enableAutorefresh: Boolean,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, FairBidPostbidBannerLoadParams> {
            // A placement id stored under any other type, such as a number, is treated as missing
            // and gives InvalidConfiguration.
            val placementId = (params["placement_id"] as? String)
                ?: return error(AdapterLoadError.InvalidConfiguration)
            // A missing key yields the text "null", which parses to false, so only a value whose
            // text is "true" in any case enables verbose.
            val verbose = params["verbose"].toString().toBoolean()
            // Any value type is kept as its text, so a Double 1.5 becomes "1.5"; a missing key
            // leaves the floor null.
            val priceFloor = params["_pf"]?.toString()
            // Absent or non-"true" values both disable autorefresh.
            val enableAutorefresh = params["enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val consent = Consent.fromMap(params)

            return success(
                FairBidPostbidBannerLoadParams(
                    placementId = placementId,
                    verbose = verbose,
                    consent = consent,
                    priceFloor = priceFloor,
                    enableAutorefresh = enableAutorefresh
                )
            )
        }
    }
}
