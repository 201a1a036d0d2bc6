/*
 * Adapts an IronSource bidding banner to the mediator's BannerAdapter contract. load() checks for
 * an activity and a bid payload, builds a BannerAdRequest sized from bannerSize and passes it to
 * BannerAdLoader with one shared Listener. That listener first gets the loader's result, then is
 * attached to the loaded view to get its shown and clicked events. Load results go to loadListener
 * and display events go to showListener, while destroy() detaches and releases the view.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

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
import com.drabenex.xmediator.mediation.ironsource.IronSourceLoadParams
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so the adapter does not keep it alive, and load fails early once it
 * has been collected.
 */
internal class IronSourceBannerBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    override var view: View? = null
    private var bannerAdView: BannerAdView? = null

    /**
     * Any size other than Mrec, Phone or Tablet falls back to the standard banner size.
     */
    private fun toAdSize(size: BannerSize): AdSize {
        return when (size) {
            BannerSize.Mrec -> AdSize.mediumRectangle()
            BannerSize.Phone -> AdSize.banner()
            BannerSize.Tablet -> AdSize.leaderboard()
            else -> AdSize.banner()
        }
    }

    /**
     * One instance serves as both loader and view listener, so the loaded banner's events reach
     * the same object that stored it.
     */
    private val listener = Listener()

    override fun destroy() {
        // The listener is cleared before destroy so no shown or clicked events reach showListener
        // afterwards.
        bannerAdView?.setListener(null)
        bannerAdView?.destroy()
        bannerAdView = null
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.ironSourceCategory) { "Banner bidding adapter load() called" }
        val activity = activityWeakReference.get()
        // A missing activity or payload reports RequestFailed and returns without a request; if
        // loadListener is null, the failure goes unreported.
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = "MISSING_ACTIVITY"
                )
            )
            return
        }

        val payload = loadParams.payload
        if (payload == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = "MISSING_PAYLOAD"
                )
            )
            return
        }

        val adRequest = BannerAdRequest.Builder(
            activity,
            loadParams.instanceId,
            payload,
            toAdSize(bannerSize)
        ).build()

        // The result arrives later in onBannerAdLoaded or onBannerAdLoadFailed.
        BannerAdLoader.loadAd(adRequest, listener)
    }

    private inner class Listener : BannerAdLoaderListener, BannerAdViewListener {

        override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onBannerAdLoaded: ${bannerAdView.adInfo}" }
            // Without this call, onBannerAdShown and onBannerAdClicked would never fire for this
            // banner.
            bannerAdView.setListener(this)

            // The qualified name is needed because the parameter shadows the adapter's field.
            this@IronSourceBannerBiddingAdapter.bannerAdView = bannerAdView
            view = bannerAdView

            loadListener?.onLoaded(
                AdapterLoadInfo(bannerAdView.adInfo.adId)
            )
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onBannerAdLoadFailed: ${error}" }
            // The IronSource error code and message are passed through unchanged.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    reason = error.errorMessage
                )
            )
        }

        override fun onBannerAdShown(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.ironSourceCategory) { "onBannerAdShown: ${bannerAd.adInfo}" }
            showListener?.onShowed()
        }

        override fun onBannerAdClicked(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.ironSourceCategory) { "onBannerAdClicked: ${bannerAd.adInfo}" }
            showListener?.onClicked()
        }
    }
}
