/*
 * Turns a video bid response's custom request parameters into targeting, once as a key-value map
 * and once as a keyword string, built from the same map so both forms agree.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

internal class ApsBidderVideoAdapter(
    bid: BidSlot,
    consent: ConsentConfiguration,
    adSize: DTBAdSize,
) : ApsBidderAdapter(bid, consent, adSize) {

    override fun buildCustomTargeting(dtbAdResponse: DTBAdResponse): Map<String, String> {
        val parameters = dtbAdResponse.defaultVideoAdsRequestCustomParams
        // The + sets amzn_format to vast even if the response already had it, then amznslots moves
        // to amznslots_vid, e.g. {amznslots=a} becomes {amznslots_vid=a, amzn_format=vast}; with
        // no amznslots key nothing is renamed.
        return (parameters + mapOf("amzn_format" to "vast")).renameSlotKey(
            "amznslots",
            "amznslots_vid"
        )
    }

    override fun buildKeywords(dtbAdResponse: DTBAdResponse): String {
        val parameters = dtbAdResponse.defaultVideoAdsRequestCustomParams
        val customParams = (parameters + mapOf("amzn_format" to "vast")).renameSlotKey(
            "amznslots",
            "amznslots_vid"
        )
        return TargetingParser().toKeywords(customParams)
    }
}
