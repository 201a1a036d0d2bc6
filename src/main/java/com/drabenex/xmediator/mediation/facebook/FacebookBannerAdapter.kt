/*
 * Loads one network banner for a placement and relays its callbacks to the mediation listeners.
 * load creates the AdView, exposes it as view and starts the request with a config that carries
 * this adapter's listener and, when present, the bid payload. Load success or failure goes to
 * loadListener, while clicks and impressions go to showListener. Both listeners are assigned from
 * outside, and events are dropped while they are null. destroy releases the AdView created by the
 * latest load.
 */
package com.drabenex.xmediator.mediation.facebook

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.Facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

class FacebookBannerAdapter(
    private val applicationContext: Context,
    private val params: FacebookLoadParams
) : BannerAdapter {

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Paired with onLoggingImpression, which forwards the network's own impression as
     * onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    private val adListener = object : AdListener {
        override fun onError(ad: Ad?, error: AdError) {
            XMediatorLogger.info(Category.Facebook) { "Banner onError placement ${params.placementId} with ${error.errorCode}/${error.errorMessage}" }
            // The network error code is passed on unchanged inside RequestFailed.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode))
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { "Banner onAdLoaded placement ${params.placementId}" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onAdClicked(ad: Ad?) {
            XMediatorLogger.debug(Category.Facebook) { "Banner onAdClicked placement ${params.placementId}" }
            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad?) {
            XMediatorLogger.debug(Category.Facebook) { "Banner onLoggingImpression placement ${params.placementId}" }
            showListener?.onNetworkImpression()
        }
    }

    private var adView: AdView? = null

    override var view: View? = null

    override fun load() {
        XMediatorLogger.debug(Category.Facebook) { "Banner call load placement ${params.placementId}" }
        adView = AdView(applicationContext, params.placementId, params.payload)
        // view is set before loadAd, so it is already in place by the time onAdLoaded reaches the
        // load listener.
        view = adView
        adView?.let {
            it.loadAd(it.buildLoadConfig(params.payload))
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.Facebook) { "Banner call destroy placement ${params.placementId}" }
        // Does nothing when load has not run yet.
        adView?.destroy()
    }

    private fun AdView.buildLoadConfig(payload: String?): AdView.AdViewLoadConfig {
        XMediatorLogger.debug(Category.Facebook) { "Banner buildLoadAdConfig placement ${params.placementId} with payload $payload" }
        val builder = buildLoadAdConfig().withAdListener(adListener)
        // Without a payload the request is built without a bid.
        if (payload != null) {
            builder.withBid(payload)
        }
        return builder.build()
    }
}
