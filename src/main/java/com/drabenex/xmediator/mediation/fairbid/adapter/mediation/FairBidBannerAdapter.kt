/*
 * Loads and shows a FairBid banner in the given container as one step for the mediation flow. load
 * refuses a placement that BannerManager reports as already used. Otherwise loadBanner marks the
 * adapter registered, registers a mediation listener and shows the banner through the weakly held
 * activity. The listener turns the SDK outcome into loader calls: an availability whose request id
 * matches the impression stored by FairBidBannerBidderAdapter is reported as loaded and shown, and
 * anything else as a RequestFailed error. destroy undoes the registration and the SDK banner only
 * after loadBanner has run.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.BannerManager
import com.drabenex.xmediator.mediation.fairbid.adapter.bidder.FairBidBannerBidderAdapter
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidBannerLoadParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.utils.getFairBidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.toFairBidBannerSize
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerOptions
import java.lang.ref.WeakReference

internal class FairBidBannerAdapter(
    private val loadParams: FairBidBannerLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var networkImpressionAware: Boolean = false
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    private val container: ViewGroup = loadParams.viewGroup
    private val placementId = loadParams.placementId

    private val tag = "BannerAdapter"
    /**
     * Set by loadBanner. It gates destroyBanner, so an adapter that never loaded does not
     * unregister or destroy a banner it did not start.
     */
    private var registered = false

    private val listener = object : FairBidCustomListener {
        override fun onAvailable(fairBidResult: FairBidResult.Success) {
            // This value is only logged; the validity check uses the data carried by the result
            // and the bidder's stored map.
            val impressionData = BannerManager.instance.getImpressionData(placementId)
            XMediatorLogger.info(Category.getFairBidCategory()) { "$tag onAvailable placementId: $placementId impressionData: $impressionData" }

            if (fairBidResult.isValidImpression(FairBidBannerBidderAdapter.getImpressionDataMap()[placementId])) {
                loadListener?.onLoaded(fairBidResult.toAdapterLoadInfo())
                // The banner is already placed in the container when it becomes available, so load
                // and show are reported together.
                showListener?.onShowed()
            } else {
                XMediatorLogger.info(Category.getFairBidCategory()) {
                    "$tag onFailedToLoad invalid_impression_data placementId: $placementId" +
                            " impressionDataSave: $impressionData vs impressionDataLoad: ${fairBidResult.impressionData}"
                }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorName = "invalid_impression_data".lowercase()
                    )
                )
            }
        }

        override fun onUnavailable(fairBidResult: FairBidResult.Error) {
            // Example: Reason.OTHER becomes errorName "other".
            val errorName = fairBidResult.reason.name.lowercase()
            XMediatorLogger.info(Category.getFairBidCategory()) { "$tag onUnavailable placementId: $placementId errorName: $errorName" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = errorName
                )
            )
        }

        // The parameter shadows the adapter's placementId and is not checked, so every click
        // routed to this listener is forwarded.
        override fun onClick(placementId: String) {
            showListener?.onClicked()
        }
    }

    override fun destroy() {
        XMediatorLogger.info(Category.getFairBidCategory()) { "$tag onDestroy placementId: $placementId | isRegistered: $registered" }
        destroyBanner()
    }

    private fun destroyBanner() {
        if (registered) {
            BannerManager.instance.unregisterMediationListener(placementId)
            Banner.destroy(loadParams.placementId)
            view = null
        }
    }

    /**
     * Auto-refresh is off, so the banner stays the one whose impression was validated; the size
     * comes from the mediation BannerSize.
     */
    private fun createBannerOptions(): BannerOptions =
        BannerOptions()
            .placeInContainer(container)
            .setRefreshMode(BannerOptions.RefreshMode.OFF)
            .withSize(bannerSize.toFairBidBannerSize())

    // The loaded impression is valid when its request id matches the one stored by the bidder
    private fun FairBidResult.Success.isValidImpression(impressionData: ImpressionData?): Boolean {
        // If the bidder stored nothing for this placement, the right side is null, so the check
        // fails unless the loaded request id is also null.
        val isValidImpression = this.impressionData.requestId == impressionData?.requestId
        XMediatorLogger.info(Category.getFairBidCategory()) { "$tag isValidImpression $isValidImpression" }
        return isValidImpression
    }

    override fun load() {
        // If another adapter holds this placement, the load fails with errorName "already_used"
        // before any SDK call.
        if (BannerManager.instance.isAlreadyUsed(placementId)) {
            XMediatorLogger.info(Category.getFairBidCategory()) { "$tag OnLoad placementId: $placementId already registered" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "ALREADY_USED".lowercase()
                )
            )
        } else {
            loadBanner()
        }
    }

    private fun loadBanner() {
        XMediatorLogger.info(Category.getFairBidCategory()) { "$tag loadBanner placementId: $placementId requesting" }
        // The view and the flag are set before showing, so destroyBanner can clean up even when
        // the activity is gone.
        view = container
        registered = true

        // The listener is registered before Banner.show so that the availability callback finds
        // it.
        BannerManager.instance.registerMediationListener(placementId, listener)

        activityWeakReference.get()?.let {
            Banner.show(placementId, createBannerOptions(), it)
        } ?: run {
            XMediatorLogger.info(Category.getFairBidCategory()) { "$tag onFailedToLoad placementId: $placementId activity_not_found" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "activity_not_found"
                )
            )

            // Undoes the registration made above, because no banner was shown.
            destroyBanner()
        }
    }
}
