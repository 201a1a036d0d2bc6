/*
 * Builds banner keywords and targeting for APS bids from the response's display custom params plus
 * an amzn_format entry. That entry is the bid type name lowercased with Locale.US, for example
 * VAST becomes vast, or mraid when the slot has no bid type. In both outputs it replaces any
 * amzn_format the response already carried. It passes its AdCache to the base class, so repeated
 * bids for a slot can be served from cache.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.mediation.aps.utils.AdCache
import java.util.Locale

internal class ApsBidderBannerAdapter(
    bid: BidSlot,
    consent: ConsentConfiguration,
    adSize: DTBAdSize,
    adCache: AdCache?
) : ApsBidderAdapter(bid, consent, adSize, adCache) {

    override fun buildCustomTargeting(dtbAdResponse: DTBAdResponse): Map<String, String> =
        dtbAdResponse.filterCustomParams() + mapOf("amzn_format" to (bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"))


    /**
     * Unlike the targeting map, keywords keep every value of each param.
     */
    override fun buildKeywords(dtbAdResponse: DTBAdResponse): String =
        TargetingParser().toKeywords(
            dtbAdResponse.defaultDisplayAdsRequestCustomParams +
                    mapOf("amzn_format" to listOf(bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"))
        )

    /**
     * Keeps only the first value of each param and drops keys whose list is empty or whose first
     * value is blank, e.g. {a=[x,y], b=[], c=[" "]} gives {a=x}.
     */
    private fun DTBAdResponse.filterCustomParams(): Map<String, String> {
        val customParams = defaultDisplayAdsRequestCustomParams.mapValues {
            it.value.firstOrNull().orEmpty()
        }

        return customParams.filterValues { it.isNotBlank() }
    }
}
