/*
 * Wraps a FairBid BannerView, which arrives already built in the load params, as a mediation
 * BannerAdapter. load checks that the weak Activity reference is still set. If it is, load
 * attaches the SDK listener, exposes the banner as view and reports loaded and showed in one step.
 * If the Activity is gone, load reports a failure and releases the banner. Later SDK callbacks go
 * through bannerListener to the same loadListener and showListener, so both should be assigned
 * before load. destroy and a failed load both end in releaseBanner, which leaves view null.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.mediation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidBannerLoadParamsV2
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerView
import com.fyber.fairbid.ads.toErrorMessage
import java.lang.ref.WeakReference

internal class FairBidBannerAdapterV2(
    loadParams: FairBidBannerLoadParamsV2,
    activityWeakReference: WeakReference<Activity>
) : BannerAdapter {

    /**
     * Held weakly so the adapter does not keep the Activity alive; load only checks that it has
     * not been cleared.
     */
    private val activityRef: WeakReference<Activity> = activityWeakReference
    private val placementId: String = loadParams.placementId
    private val fyberBanner: BannerView = loadParams.bannerView
    private val tag: String = "BannerAdapterV2"

    /**
     * Null until a load finds the Activity, and set back to null by releaseBanner.
     */
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    override var loadListener: LoadableListener? = null

    override fun destroy() {
        XMediatorLogger.info(Category.fairBidCategory) { "$tag onDestroy placementId: $placementId" }
        releaseBanner()
    }

    override fun load() {
        XMediatorLogger.info(Category.fairBidCategory) { "$tag loadBanner placementId: $placementId requesting" }

        if (activityRef.get() != null) {
            fyberBanner.bannerListener = bannerListener
            view = fyberBanner
            // The banner counts as loaded and shown in the same step, with load info taken from
            // the banner's current impression data.
            loadListener?.onLoaded(fyberBanner.impressionData.toAdapterLoadInfo())
            showListener?.onShowed()
        } else {
            XMediatorLogger.info(Category.fairBidCategory) { "$tag onFailedToLoad placementId: $placementId activity_not_found" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "activity_not_found"))
            releaseBanner()
        }
    }

    /**
     * Shared by destroy and by a load that found no Activity; it destroys the SDK banner and drops
     * the view reference so the host no longer holds it.
     */
    private fun releaseBanner() {
        fyberBanner.destroy()
        view = null
    }

    private val bannerListener: BannerListener =
        object : BannerListener {
            // The placementId logged in these callbacks is the SDK's argument, which shadows the
            // adapter's field of the same name.
            override fun onRequestStart(placementId: String, requestId: String) {
                XMediatorLogger.info(Category.fairBidCategory) { "$tag onRequestStart placementId: $placementId" }
            }

            // Reports loaded again on the SDK's own load event, using the banner's impression data
            // rather than anything passed to this callback.
            override fun onLoad(placementId: String) {
                XMediatorLogger.info(Category.fairBidCategory) { "$tag onLoad placementId: $placementId" }
                loadListener?.onLoaded(fyberBanner.impressionData.toAdapterLoadInfo())
            }

            override fun onShow(placementId: String, impressionData: ImpressionData) {
                XMediatorLogger.info(Category.fairBidCategory) { "$tag onShow placementId: $placementId" }
                showListener?.onShowed()
            }

            override fun onClick(placementId: String) {
                XMediatorLogger.info(Category.fairBidCategory) { "$tag onClick placementId: $placementId" }
                showListener?.onClicked()
            }

            override fun onError(placementId: String, error: BannerError) {
                XMediatorLogger.error(Category.fairBidCategory) { "$tag onError placementId: $placementId error: ${error.errorMessage} failure:${error.failure?.toErrorMessage()}" }
                // Every SDK banner error is reported as a load failure with the SDK message as
                // reason, since nothing here checks whether the banner was already loaded or
                // shown.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(reason = error.errorMessage))
            }
        }
}
