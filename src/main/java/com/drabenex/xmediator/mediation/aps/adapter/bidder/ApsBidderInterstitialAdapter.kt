/*
 * Builds interstitial keywords and targeting with the same rules as the banner adapter: the
 * response's custom params plus an amzn_format taken from the lowercased bid type, or mraid when
 * none is set. It passes no AdCache to the base class, so every getBids call sends a network
 * request.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import java.util.Locale

internal class ApsBidderInterstitialAdapter (
    bid: BidSlot,
    consent: ConsentConfiguration,
    adSize: DTBAdSize
): ApsBidderAdapter(bid, consent,adSize) {

    /**
     * Locale.US keeps the lowercased format stable on any device locale; this entry overrides any
     * amzn_format from the response.
     */
    override fun buildCustomTargeting(dtbAdResponse: DTBAdResponse): Map<String, String> =
        dtbAdResponse.filterCustomParams() +
           mapOf("amzn_format" to (bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"))

    /**
     * Keywords keep all values per param, while the targeting map keeps only the first.
     */
    override fun buildKeywords(dtbAdResponse: DTBAdResponse): String =
        TargetingParser().toKeywords(
            dtbAdResponse.defaultDisplayAdsRequestCustomParams +
                    mapOf("amzn_format" to listOf(bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"))
        )

    /**
     * Takes the first value per key and drops blank or missing ones, e.g. {a=[x,y], b=[]} gives
     * {a=x}.
     */
    private fun DTBAdResponse.filterCustomParams(): Map<String, String> {
        val customParams = defaultDisplayAdsRequestCustomParams.mapValues {
            it.value.firstOrNull().orEmpty()
        }

        return customParams.filterValues { it.isNotBlank() }
    }
}
