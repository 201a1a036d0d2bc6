/*
 * Shows a FairBid auto-refreshing banner inside a FrameLayout owned by the adapter, sized in
 * pixels from bannerSize. The SDK's Banner is addressed by placement id, so load() first asks the
 * shared BannerManager whether the placement is already used, and fails with already_used if it
 * is. Otherwise loadBanner() exposes the layout as view, registers the listener with BannerManager
 * under the placement and calls Banner.show. BannerManager then reports results through the
 * FairBidCustomListener, which maps availability, unavailability, show and click onto loadListener
 * and showListener. destroy() undoes the registration and destroys the SDK banner only after a
 * registration has happened.
 */
package com.drabenex.xmediator.mediation.fairbid.postbid

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.BannerManager
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.utils.dpToPx
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidPostbidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.drabenex.xmediator.mediation.fairbid.utils.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.fairbid.utils.toFairBidBannerSize
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.banner.BannerOptions

internal class FairBidPostbidBannerAdapter(
    private val loadParams: FairBidPostbidBannerLoadParams,
    private val activity: Activity,
    private val bannerSize: BannerSize,
) : BannerAdapter {
    /**
     * Created once per adapter and passed to placeInContainer, so the SDK renders the banner into
     * this container, which is also what view exposes.
     */
    private val layout: FrameLayout = FrameLayout(activity)
    private val placementId = loadParams.placementId
    private val floorPrice = loadParams.priceFloor
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    private val tag = "BannerAdapter:Autorefresh"
    /**
     * Set only by loadBanner(). Calling destroy() before load(), or after an already-used failure,
     * leaves the SDK banner and listener untouched.
     */
    private var registered: Boolean = false
    override var networkImpressionAware: Boolean = true

    private fun destroyBanner() {
        if (registered) {
            BannerManager.instance.unregisterMediationListener(placementId)
            // This uses the same placement id that was registered, so the SDK banner and the
            // BannerManager entry are released together. Clearing view stops the caller from
            // holding the container.
            Banner.destroy(loadParams.placementId)
            view = null
        }
    }

    /**
     * BannerManager routes callbacks for this placement to this object only while it is
     * registered.
     */
    private val listener = object : FairBidCustomListener {

        override fun onAvailable(fairBidResult: FairBidResult.Success) {
            val impressionData = fairBidResult.impressionData
            XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag onAvailable placementId: $placementId impressionData: $impressionData" }
            loadListener?.onLoaded(fairBidResult.toAdapterLoadInfo())
        }

        override fun onClick(placementId: String) {
            showListener?.onClicked()
        }

        override fun onEarnReward(placementId: String) {
            super.onEarnReward(placementId)
        }

        override fun onShow(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) {
                "$tag onShow: placementId=${fairBidResult.placementId}, ecpm=${fairBidResult.ecpm}, " +
                    "winningPartnerId=${fairBidResult.winningPartnerId}, " +
                    "impressionDataEcpm=${fairBidResult.impressionData.getEcpm()}, " +
                    "impressionDataNetwork=${fairBidResult.impressionData.demandSource}"
            }

            showListener?.onShowed()
            showListener?.onNetworkImpression(fairBidResult.impressionData.toAdapterImpressionInfo())
        }

        override fun onShowFailure(fairBidResult: FairBidResult.Error) {
            super.onShowFailure(fairBidResult)
        }

        override fun onHide(placementId: String) {
            super.onHide(placementId)
        }

        override fun onUnavailable(fairBidResult: FairBidResult.Error) {
            // The failure reason's enum name is lowercased, so a reason named NO_FILL would be
            // reported as no_fill.
            val errorName = fairBidResult.reason.name.lowercase()
            XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag onUnavailable placementId: $placementId errorName: $errorName" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = errorName))
        }
    }

    override fun destroy() {
        XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag onDestroy placementId: $placementId | isRegistered: $registered" }
        destroyBanner()
    }

    init {
        // Width and height are converted from dp to pixels once, so the container matches the
        // requested banner size before anything is placed in it.
        layout.layoutParams = FrameLayout.LayoutParams(bannerSize.width.dpToPx(), bannerSize.height.dpToPx())
    }

    private fun loadBanner() {
        XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag loadBanner placementId: $placementId requesting" }
        // view and registered are set, and the listener is registered, before Banner.show. This
        // puts the listener in place before any callback can arrive, and it lets destroy() clean
        // up even if no result ever comes.
        view = layout
        registered = true
        BannerManager.instance.registerMediationListener(placementId, listener)

        val options = buildOptions()
        Banner.show(placementId, options, activity)
    }

    override fun load() {
        // The placement check comes first because a second adapter registering the same placement
        // id would compete for the same SDK banner and listener slot.
        if (BannerManager.instance.isAlreadyUsed(placementId)) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag OnLoad placementId: $placementId already registered" }
            // Lowercased to already_used, which matches the lowercase error names that
            // onUnavailable produces.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED".lowercase()))
            return
        }
        loadBanner()
    }

    private fun buildOptions(): BannerOptions {
        return BannerOptions()
            .placeInContainer(layout)
            .setRefreshMode(BannerOptions.RefreshMode.AUTO)
            .withSize(bannerSize.toFairBidBannerSize())
            .apply {
                // The floor price is sent as the custom parameter floor_price only when it is
                // non-null. With a null floor, the options carry no custom parameters.
                floorPrice?.let { setCustomParameters(mapOf("floor_price" to it)) }
            }
    }
}
