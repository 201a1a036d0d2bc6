/*
 * Formats a one-line log description of a bid response with slot id, bid id, creative id and
 * hashed bidder id.
 */
package com.drabenex.xmediator.mediation.aps.utils

import com.amazon.device.ads.DTBAdResponse
import com.drabenex.xmediator.core.domain.initialization.entities.BidType

internal fun DTBAdResponse.describeResponse(slotId: String, bidType: BidType?) = let {
    object {
        private val bidId = it.bidId
        private val hashedBidderId =
            if (bidType == BidType.MRAID) it.defaultDisplayAdsRequestCustomParams["amznp"]?.firstOrNull()
            else {
                it.defaultVideoAdsRequestCustomParams["amznp"]?.ifEmpty { null }
                    ?: it.defaultDisplayAdsRequestCustomParams["amznp"]?.firstOrNull()
            }
        private val creativeId = it.crid

        override fun toString() = "slotId: $slotId | bidId: $bidId | creativeId: $creativeId | hashedBidderId: $hashedBidderId"
    }.toString()
}
