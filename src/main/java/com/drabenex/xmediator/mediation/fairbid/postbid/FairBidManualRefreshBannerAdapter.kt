/*
 * Wraps a single FairBid BannerView as a BannerAdapter with SDK refresh turned off, so each load()
 * issues one banner request. load() creates the view, attaches the shared listener and stores the
 * view in both view and bannerView. It then requests the ad with options carrying the size and an
 * optional floor price. SDK callbacks go to loadListener for load success or failure, and to
 * showListener for show, network impression and click. destroy() tears down the most recently
 * created BannerView.
 */
package com.drabenex.xmediator.mediation.fairbid.postbid

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidPostbidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.drabenex.xmediator.mediation.fairbid.utils.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.fairbid.utils.toFairBidBannerSize
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerView

internal class FairBidManualRefreshBannerAdapter(
    private val loadParams: FairBidPostbidBannerLoadParams,
    private val activity: Activity,
    private val bannerSize: BannerSize,
) : BannerAdapter {
    private val placementId = loadParams.placementId
    private val floorPrice = loadParams.priceFloor
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    private val tag = "BannerAdapter:ManualRefresh"
    private var bannerView: BannerView? = null
    /**
     * Declared true because onShow reports onNetworkImpression itself with the SDK's impression
     * data.
     */
    override var networkImpressionAware: Boolean = true

    private fun destroyBanner() {
        bannerView?.destroy()
    }

    /**
     * One listener object serves every BannerView that load() creates. It reads loadListener and
     * showListener when each callback fires, so listeners assigned after load() still receive
     * events.
     */
    private val listener = object : BannerListener {
        override fun onClick(placementId: String) {
            XMediatorLogger.debug(Category.fairBidPostbidCategory) { "$tag onClick: placementId=$placementId" }
            showListener?.onClicked()
        }

        override fun onError(placementId: String, error: BannerError) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag onUnavailable placementId: $placementId errorName: $error" }
            // error.failure can be null, and then the reported errorName is null too.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.failure?.name))
        }

        override fun onLoad(placementId: String) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag onLoad placementId: $placementId" }
            // Load info comes from the stored bannerView's impressionData. When that is absent,
            // creativeId and subNetwork are null and extras is an empty map. Otherwise extras
            // holds the single entry reported_ecpm.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = bannerView?.impressionData?.creativeId,
                    subNetwork = bannerView?.impressionData?.demandSource,
                    extras = bannerView?.impressionData?.let {
                        mapOf("reported_ecpm" to it.getEcpm())
                    } ?: mapOf()
                )
            )
        }

        override fun onRequestStart(placementId: String, requestId: String) {
            XMediatorLogger.debug(Category.fairBidPostbidCategory) { "$tag onRequestStart placementId: $placementId requestId: $requestId" }
        }

        override fun onShow(placementId: String, impressionData: ImpressionData) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) {
                "$tag onShow: placementId=$placementId, ecpm=${impressionData.getEcpm()}, " +
                    "winningPartnerId=${impressionData.networkInstanceId}, " +
                    "impressionDataEcpm=${impressionData.getEcpm()}, " +
                    "impressionDataNetwork=${impressionData.demandSource}"
            }
            showListener?.onShowed()
            showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.fairBidPostbidCategory) { "$tag onDestroy placementId: $placementId" }
        destroyBanner()
    }

    override fun load() {
        XMediatorLogger.info(Category.fairBidPostbidCategory) { "$tag loadBanner placementId: $placementId requesting" }
        // The new BannerView is stored in bannerView inside apply, before load is called. That way
        // onLoad can read its impression data and destroy() can reach it. A later load() replaces
        // the reference.
        BannerView(activity, placementId).apply {
            setBannerListener(listener)
            bannerView = this@apply
        }.also {
            view = it
            // The view is exposed through view before the request starts, so it is already set
            // when any callback runs.
            bannerView?.load(buildOptions())
        }
    }

    /**
     * RefreshMode.OFF keeps the SDK from refreshing on its own, so a new creative needs another
     * load() call.
     */
    private fun buildOptions(): BannerOptions {
        return BannerOptions()
            .setRefreshMode(BannerOptions.RefreshMode.OFF)
            .withSize(bannerSize.toFairBidBannerSize())
            .apply {
                // The floor price is sent as the custom parameter floor_price only when it is
                // non-null. With a null floor, no custom parameters are set.
                floorPrice?.let { setCustomParameters(mapOf("floor_price" to it)) }
            }
    }
}
