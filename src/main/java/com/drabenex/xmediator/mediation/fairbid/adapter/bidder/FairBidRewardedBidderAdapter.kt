/*
 * Binds the shared bidding flow to the FairBid Rewarded SDK. Request, availability and
 * impression-data calls are forwarded for the placement id unchanged, and the process-wide
 * RewardedManager instance handles listener registration and the already-used check.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.bidder

import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.mediation.fairbid.adapter.RewardedManager
import com.drabenex.xmediator.mediation.fairbid.domain.contract.AdManagerContract
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Rewarded

internal class FairBidRewardedBidderAdapter(bidderConfiguration: BidderConfiguration) :
    FairBidBidderAdapter(bidderConfiguration) {
    private val tag = "RewardedBidding"
    /**
     * Every rewarded bidder adapter uses the same RewardedManager instance, so registration is per
     * placement id.
     */
    override val adManager: AdManagerContract = RewardedManager.instance

    override fun requestAd(placementId: String) {
        Rewarded.request(placementId)
    }

    override fun getImpressionData(placementId: String): ImpressionData {
        return Rewarded.getImpressionData(placementId)
    }

    override fun isAvailable(placementId: String): Boolean {
        return Rewarded.isAvailable(placementId)
    }

    override val logTag: String
        get() = tag
}
