/*
 * Gets a FairBid banner bid by loading its own BannerView instead of using the static Banner API,
 * with getBids suspending until that view's listener reports back. getBids wraps loadBanner with
 * wrapCallback. loadBanner sets up the listener and starts the load. On onLoad, handleLoadedBanner
 * builds a BidderAdapterResponse from the view's impression data and resumes with success. On
 * onError, the view is destroyed and the call resumes with RequestFailed. The loaded view is
 * passed on through localParams instead of being destroyed, and no state is shared between
 * instances.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.bidder

import android.app.Activity
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error as eitherError
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.findBidPartnerName
import com.drabenex.xmediator.mediation.fairbid.utils.buildBannerParams
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.drabenex.xmediator.mediation.fairbid.utils.toFairBidBannerSize
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerView
import kotlin.coroutines.coroutineContext

class FairBidBannerBidderAdapterV2 public constructor(
    bidderConfiguration: BannerBidderConfiguration,
    private val activity: Activity
) : BidderAdapter {
    /**
     * The bid id doubles as the FairBid placement id for the BannerView.
     */
    private val placementId = bidderConfiguration.bidSlot.bidID
    private val bidSlot = bidderConfiguration.bidSlot
    private val bannerSize = bidderConfiguration.bannerSize
    private val tag = "BannerBiddingV2"

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        XMediatorLogger.info(Category.fairBidCategory) { "$tag doRequest: $placementId" }

        // getBids stays suspended until one of the listener callbacks below resumes this
        // continuation.
        return wrapCallback(coroutineContext) { safeContinuation ->
            loadBanner(safeContinuation)
        }
    }

    private fun loadBanner(safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        // Refresh is OFF and the size comes from the configured banner size; the options only take
        // effect in the load call at the end.
        val options = BannerOptions()
            .setRefreshMode(BannerOptions.RefreshMode.OFF)
            .withSize(bannerSize.toFairBidBannerSize())

        val bannerView = BannerView(activity, placementId)
        // The listener is set before load so that callbacks raised by the load are not missed.
        bannerView.bannerListener = object : BannerListener {
            override fun onLoad(placementId: String) {
                XMediatorLogger.info(Category.fairBidCategory) { "$tag onLoad: $placementId impressionData: ${bannerView.impressionData}" }
                handleLoadedBanner(safeContinuation, bannerView, placementId)
            }

            override fun onRequestStart(placementId: String, requestId: String) {
                XMediatorLogger.info(Category.fairBidCategory) { "$tag onRequestStart: $placementId requestId: $requestId" }
            }

            override fun onError(placementId: String, error: BannerError) {
                // The failed view is destroyed before resuming. A null errorMessage becomes the
                // reason "unknown".
                bannerView.destroy()
                safeContinuation.resume(
                    eitherError(
                        AdapterLoadError.RequestFailed(
                            reason = error.errorMessage ?: "unknown"
                        )
                    )
                )
            }

            // Show and click events are ignored here because this adapter only produces the bid.
            override fun onShow(placementId: String, impressionData: ImpressionData) {
                //no-op
            }

            override fun onClick(placementId: String) {
                //no-op
            }
        }

        bannerView.load(options)
    }

    private fun handleLoadedBanner(
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
        bannerView: BannerView,
        placementId: String
    ) {
        // Read after onLoad, when the view holds the data for the winning demand.
        val impressionData = bannerView.impressionData
        val response = BidderAdapterResponse(
            ecpm = impressionData.getEcpm().toFloat(),
            localParams = bannerView.buildBannerParams(placementId = placementId),
            serverParams = mapOf(
                "winner_partner_id" to (impressionData.demandSource ?: "unknown"),
                "auction_id" to impressionData.requestId
            ),
            type = bidSlot.bidType,
            trackName = impressionData.demandSource.findBidPartnerName(bidSlot)
        )
        // Fully qualified, but it names the same success function that is imported at the top.
        safeContinuation.resume(com.drabenex.xmediator.core.domain.core.success(response))
    }
}
