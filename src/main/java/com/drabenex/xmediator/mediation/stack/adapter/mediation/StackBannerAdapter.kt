/*
 * Loads a BidMachine banner for a BannerRequest given at construction and forwards the SDK's
 * banner events to the mediation listeners. load creates a BannerView from the application
 * context, exposes it through view, attaches the shared listener and loads the stored request.
 * Load results go to loadListener, and impression, click and show-failure events go to
 * showListener. destroy frees the request and the view and clears view, so view is null before
 * load and after destroy.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

internal class StackBannerAdapter(private val bannerRequest: BannerRequest, private val applicationContext: Context) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set to true, and the listener sends each SDK impression to showListener as
     * onNetworkImpression.
     */
    override var networkImpressionAware = true
    /**
     * Null until load runs and null again after destroy.
     */
    override var view: View? = null

    private var bannerView: BannerView? = null

    private val listener = object : BannerListener {

        override fun onAdLoaded(bannerView: BannerView) {
            XMediatorLogger.debug(Category.stackCategory) { "onLoaded" }
            // The creative ID comes from the request's auction result and is null when there is no
            // result.
            loadListener?.onLoaded(creativeId = bannerRequest.auctionResult?.creativeId)
        }

        override fun onAdImpression(p0: BannerView) {
            XMediatorLogger.debug(Category.stackCategory) { "onNetworkImpression" }
            showListener?.onNetworkImpression()
        }

        // Expiry is only logged, and no listener is notified.
        override fun onAdExpired(p0: BannerView) {
            XMediatorLogger.warning(Category.stackCategory) { "onAdExpired: ${bannerRequest.auctionResult?.creativeFormat}-${bannerRequest.auctionResult?.id}" }
        }

        override fun onAdShowFailed(bannerView: BannerView, error: BMError) {
            XMediatorLogger.error(Category.stackCategory) { "onFailedToShow: Banner ${error.code}-${error.message}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onAdClicked(bannerView: BannerView) {
            XMediatorLogger.debug(Category.stackCategory) { "onClicked" }
            showListener?.onClicked()
        }

        override fun onAdLoadFailed(bannerView: BannerView, error: BMError) {
            XMediatorLogger.debug(Category.stackCategory) { "onFailedToLoad: Banner ${error.code}-${error.message}" }
            // The SDK error code and message are wrapped in RequestFailed for the load listener.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, reason = error.message))
        }
    }

    override fun destroy() {
        bannerRequest.destroy()
        bannerView?.destroy()
        // view is cleared so a destroyed banner is not handed out through it.
        view = null
    }

    override fun load() {
        bannerView = BannerView(applicationContext)
        // view is assigned before loading starts, so it is already set when onAdLoaded reaches
        // loadListener.
        view = bannerView
        bannerView?.apply {
            // The qualifier selects the adapter's own listener field from inside the apply block.
            setListener(this@StackBannerAdapter.listener)
            load(bannerRequest)
        }
    }
}
