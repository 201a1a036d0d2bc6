/*
 * Models the outcome of a FairBid request as either an Error with a Reason or a Success carrying
 * the auction details and the SDK ImpressionData.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.fyber.fairbid.ads.ImpressionData

internal sealed class FairBidResult {
    data class Error(val placementId: String, val reason: Reason) : FairBidResult()
    data class Success(
        val placementId: String,
        val winningPartnerId: String,
        val ecpm: Double,
        val requestId: String,
        val internalImpressionId: String,
        val impressionData: ImpressionData,
    ) : FairBidResult() {

        /**
         * subNetwork comes from the winning partner, and reported_ecpm comes from getEcpm on the
         * impression data, separate from the ecpm field.
         */
        fun toAdapterLoadInfo(): AdapterLoadInfo {
            return AdapterLoadInfo(
                creativeId = impressionData.creativeId,
                subNetwork = winningPartnerId,
                extras = mapOf("reported_ecpm" to impressionData.getEcpm())
            )
        }
    }
}
