/*
 * Runs one FairBid banner bid through the static Banner API and turns the result into a bidder
 * response. requestAd shows a banner for the placement into a new, sized container, with refresh
 * off. resumeWithResult then handles the outcome. On success it caches the impression data under
 * the bid id in a companion-level map shared by all instances, hides the banner, resumes the
 * continuation with a response built around another new container, and unregisters the bidding
 * listener on the BannerManager object. Any error result goes to the inherited handling.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.bidder

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.BannerManager
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.utils.dpToPx
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.toBannerBidderAdapterResponse
import com.drabenex.xmediator.mediation.fairbid.utils.toFairBidBannerSize
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerOptions
import java.util.concurrent.ConcurrentHashMap

internal class FairBidBannerBidderAdapter(
    bidderConfiguration: BannerBidderConfiguration,
    private val activity: Activity
) : FairBidBidderAdapter(bidderConfiguration) {

    /**
     * bidId holds the same value as bidSlot.bidID; both are used below as keys for the same
     * banner.
     */
    private val bidId = bidderConfiguration.bidSlot.bidID
    private val bidSlot = bidderConfiguration.bidSlot
    private val bannerSize = bidderConfiguration.bannerSize
    /**
     * BannerManager is used as an object rather than constructed, so every adapter instance shares
     * the same manager and its state.
     */
    private val bannerManager = BannerManager

    override val adManager: BannerManager
        get() = bannerManager

    /**
     * Returns false for every placement.
     */
    override fun isAvailable(placementId: String): Boolean = false

    override fun requestAd(placementId: String) {
        XMediatorLogger.info(Category.fairBidCategory) { "$logTag doRequest: $placementId" }

        // The banner goes into a container created on the spot, not into a view that is already on
        // screen, and refresh is OFF so the bid is tied to this one load.
        Banner.show(
            placementId,
            BannerOptions()
                .placeInContainer(createContainerLayout())
                .setRefreshMode(BannerOptions.RefreshMode.OFF)
                .withSize(bannerSize.toFairBidBannerSize()),
            activity)
    }

    /**
     * Widened to public and delegates to BannerManager, logging the data before returning it.
     */
    public override fun getImpressionData(placementId: String): ImpressionData {
        val impressionData = adManager.getImpressionData(placementId)

        XMediatorLogger.info(Category.fairBidCategory) { "$logTag getImpressionData: $impressionData" }
        return impressionData
    }

    override fun resumeWithResult(
        bidResult: FairBidResult,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        when (bidResult) {
            is FairBidResult.Success -> {
                // Stored before the continuation resumes, so whatever reads this map during the
                // response finds the data. A second success with the same bid id replaces the
                // earlier entry.
                impressionDataMap[bidSlot.bidID] = bidResult.impressionData
                XMediatorLogger.info(Category.fairBidCategory) { "$logTag FairBidResult.Success: $bidId" }
                // Hidden by bidId, while the listener below is unregistered by the placement id
                // carried in the result.
                Banner.hide(bidId)
                val response = bidResult.toBannerBidderAdapterResponse(
                    bidSlot = bidSlot,
                    viewGroup = createContainerLayout()
                )

                safeContinuation.resume(response)
                // Unregistering happens only after the resume, so the listener is still in place
                // while the response is delivered.
                adManager.unregisterBiddingListener(bidResult.placementId)
            }
            is FairBidResult.Error -> super.resumeWithResult(bidResult, safeContinuation)
        }
    }

    /**
     * Each call builds a new FrameLayout, with the banner's dp width and height converted to
     * pixels through dpToPx.
     */
    private fun createContainerLayout(): ViewGroup {
         return FrameLayout(activity)
              .apply {
                  layoutParams = FrameLayout.LayoutParams(
                      bannerSize.width.dpToPx(),
                      bannerSize.height.dpToPx()
                  )
              }
    }

    override val logTag: String
        get() = "BannerBidding"

    companion object {
        /**
         * Kept in the companion object, so entries outlive any single adapter instance.
         * ConcurrentHashMap allows concurrent reads and writes but rejects null keys and values.
         */
        private val impressionDataMap: ConcurrentHashMap<String, ImpressionData> = ConcurrentHashMap()
        fun getImpressionDataMap() = impressionDataMap
    }
}
