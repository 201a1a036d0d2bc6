/*
 * Binds the shared bidding flow to the FairBid Interstitial SDK. Request, availability and
 * impression-data calls are forwarded for the placement id unchanged, and the process-wide
 * InterstitialManager instance handles listener registration and the already-used check.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.bidder

import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.fairbid.adapter.InterstitialManager
import com.drabenex.xmediator.mediation.fairbid.domain.contract.AdManagerContract
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial

internal class FairBidInterstitialBidderAdapter(bidderConfiguration: BidderConfiguration) :
    FairBidBidderAdapter(bidderConfiguration) {
    private val tag = "InterstitialBidding"
    /**
     * This is a singleton, so listeners registered here are keyed only by placement id across all
     * interstitial bidder adapters.
     */
    override val adManager: AdManagerContract = InterstitialManager.instance

    override fun requestAd(placementId: String) {
        Interstitial.request(placementId)
    }

    override fun getImpressionData(placementId: String): ImpressionData {
        return Interstitial.getImpressionData(placementId)
    }

    override val logTag: String
        get() = tag

    override fun isAvailable(placementId: String): Boolean {
        return Interstitial.isAvailable(placementId)
    }
}
