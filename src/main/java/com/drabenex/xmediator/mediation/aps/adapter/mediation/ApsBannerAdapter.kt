/*
 * Shows a banner for a bid that has already been won. load builds the network's view from the bid
 * info and publishes it through view. The inner listener then forwards the network's callbacks to
 * loadListener (loaded or failed) and to showListener (open, click, close, impression). view is
 * null until load runs, so load must come first. networkImpressionAware is true, and impressions
 * reach the host through onImpressionFired. destroy releases the network view only while a
 * network-wide flag is set. responseDescription is worked out once, at construction, and tags each
 * log line.
 */
package com.drabenex.xmediator.mediation.aps.adapter.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.XMediatorApsMediationNetwork
import com.drabenex.xmediator.mediation.aps.utils.describeResponse
import com.drabenex.xmediator.mediation.aps.utils.getCategoryName

class ApsBannerAdapter(
    private val context: Context,
    private val dtbAdResponse: DTBAdResponse,
    private val slotId: String?
) : BannerAdapter {

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware = true
    /**
     * A null slotId is described as an empty string, and the bid type passed is MRAID.
     */
    private val responseDescription: String = dtbAdResponse.describeResponse(slotId ?: "", BidType.MRAID)
    /**
     * Typed as DTBAdView so destroy can reach the network's destroy method; view holds the same
     * object as a plain View.
     */
    private var adView: DTBAdView? = null

    override fun destroy() {
        // adView is destroyed only while the network's banner-destroy flag is set; otherwise only
        // the log runs. adView is null if load never ran.
        if (XMediatorApsMediationNetwork.isBannerDestroy()) {
            adView?.destroy()
        }
        XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:destroy -> $responseDescription" }
    }

    override fun load() {
        XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:load -> $responseDescription" }
        // Each call builds a fresh view with a new listener, replacing any earlier instance held
        // in adView and view.
        adView = DTBAdView(context, BannerListener())
        val bidInfo = SDKUtilities.getBidInfo(dtbAdResponse)
        adView?.apply {
            // The outcome of the fetch is reported through BannerListener, not as a return value.
            fetchAd(bidInfo)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // view gets the same object once the fetch has been started and the layout params have
        // been assigned.
        view = adView
    }

    /**
     * Inner, so that callbacks read the adapter's current listeners and responseDescription; a
     * listener that is still null when a callback arrives turns that event into a log-only no-op.
     */
    inner class BannerListener : DTBAdBannerListener {

        override fun onAdClicked(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onAdClicked -> $responseDescription" }
            showListener?.onClicked()
        }

        override fun onAdClosed(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onAdClosed -> $responseDescription" }
            showListener?.onDismissed()
        }

        override fun onAdFailed(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onAdFailed -> $responseDescription" }
            // The network callback carries no error detail, so the fixed code 0 is reported.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(0))
        }

        override fun onAdLeftApplication(view: View?) {
            // Logged only; nothing is forwarded to the host.
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onAdLeftApplication -> $responseDescription" }
        }

        override fun onAdLoaded(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onAdLoaded -> $responseDescription" }
            loadListener?.onLoaded()
        }

        override fun onAdOpen(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onAdOpen -> $responseDescription" }
            showListener?.onShowed()
        }

        override fun onImpressionFired(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsBannerAdapter:onImpressionFired -> $responseDescription" }
            showListener?.onNetworkImpression()
        }
    }
}
