/*
 * Helpers that turn a FairBid load result into the mediation core's bidder response, and into the
 * string or object maps that carry it. createSuccessResult builds a FairBidResult.Success from
 * impression data. The two response builders wrap that result with placement params, plain or
 * view-group based, as local params and with the auction params as server params. They also look
 * up the tracking name among the bid slot's partners.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerView
import java.util.UUID

/**
 * Matches the receiver against the partner ids, with a null receiver compared as an empty string;
 * yields null when the slot has no partner list or no id matches.
 */
internal fun String?.findBidPartnerName(bidSlot: BidSlot): String? {
    return bidSlot.bidPartners?.firstOrNull { it.id == this.orEmpty() }?.name
}

internal fun FairBidResult.Success.toBidderAdapterResponse(
    bidSlot: BidSlot,
): Either<AdapterLoadError, BidderAdapterResponse> {
    return success(
        BidderAdapterResponse(
            ecpm = ecpm.toFloat(),
            localParams = buildPlacementParams(),
            serverParams = buildAuctionParams(),
            type = bidSlot.bidType,
            trackName = winningPartnerId.findBidPartnerName(bidSlot),
        )
    )
}

internal fun FairBidResult.Success.toBannerBidderAdapterResponse(
    bidSlot: BidSlot,
    viewGroup: ViewGroup
): Either<AdapterLoadError, BidderAdapterResponse> {
    return success(
        BidderAdapterResponse(
            ecpm = ecpm.toFloat(),
            localParams = placementId.buildViewGroupParams(viewGroup),
            serverParams = buildAuctionParams(),
            type = bidSlot.bidType,
            trackName = winningPartnerId.findBidPartnerName(bidSlot),
        )
    )
}

/**
 * Scales the per-impression net payout to a per-thousand rate, so a payout of 0.002 gives 2.0.
 */
internal fun ImpressionData.getEcpm() = netPayout * 1000.0

internal fun FairBidResult.Success.buildPlacementParams(): Map<String, String> {
    return mutableMapOf(
        "placement_id" to placementId,
        "sub_network_name" to winningPartnerId
    ).also { params ->
        impressionData.creativeId?.let {
            params["creative_id"] = it
        }
    }
}

internal fun ImpressionData.createSuccessResult(placementId: String) = FairBidResult.Success(
    placementId = placementId,
    winningPartnerId = demandSource ?: "unknown",
    ecpm = getEcpm(),
    requestId = requestId,
    internalImpressionId = UUID.randomUUID().toString(),
    impressionData = this
)

internal fun BannerView.buildBannerParams(placementId: String): Map<String, Any> =
    mutableMapOf<String, Any>(
        "banner_view" to this,
        "placement_id" to placementId
    )

internal fun String.buildViewGroupParams(viewGroup: ViewGroup) =
    mapOf(
        "placement_id" to this,
        "view_group" to viewGroup
    )

internal fun FairBidResult.Success.buildAuctionParams() =
    mapOf(
        "winner_partner_id" to winningPartnerId,
        "auction_id" to requestId
    )
