/*
 * Loads a Pangle banner for the given placement and size and exposes it through the BannerAdapter
 * contract. load() starts the request, and the load listener it passes in reports the outcome. On
 * success that listener attaches an interaction listener, publishes the banner view through view,
 * keeps the ad and then calls loadListener.onLoaded(). On error it reports a RequestFailed error
 * instead. Clicks and dismissals are forwarded to showListener. loadListener must be set before
 * load() and showListener before the banner is shown, otherwise those events are dropped.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

internal class PangleBannerAdapter(
    private val loadParams: PangleLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {
    private val label = "Banner"
    override var loadListener: LoadableListener? = null
    override var networkImpressionAware = false
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    private var bannerAd: PAGBannerAd? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.pangleCategory) { "$label: onDestroy" }
        // The host's reference to the view is cleared after the ad is destroyed, so it can no
        // longer attach the released banner view.
        bannerAd?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.pangleCategory) { "$label: onLoad" }
        PAGBannerAd.loadAd(loadParams.placementId, PAGBannerRequest(createBannerSize()), createAdLoadListener())
    }

    private fun createBannerSize(): PAGBannerSize {
        // The width and height pass through unchanged, so a 320x50 BannerSize becomes
        // PAGBannerSize(320, 50).
        return PAGBannerSize(bannerSize.width, bannerSize.height)
    }

    private fun createInteractionListener() = object : PAGBannerAdInteractionListener {
        // Shows are only logged here and never reach showListener.
        override fun onAdShowed() = XMediatorLogger.debug(Category.pangleCategory) { "$label: onAdShowed" }
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.pangleCategory) { "$label: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.pangleCategory) { "$label: onAdDismissed" }
            showListener?.onDismissed()
        }
    }

    private fun createAdLoadListener(): PAGBannerAdLoadListener = object : PAGBannerAdLoadListener {
        override fun onError(code: Int, message: String?) {
            XMediatorLogger.warning(Category.pangleCategory) { "$label: load fail Code: $code Message: $message" }
            // The Pangle code and message are carried over, and the middle argument is always
            // null.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, null, message))
        }

        override fun onAdLoaded(ad: PAGBannerAd) {
            XMediatorLogger.info(Category.pangleCategory) { "$label: onAdLoaded" }
            // The interaction listener is attached before the view is published and onLoaded()
            // fires, so a click made as soon as the host shows the banner still reaches
            // showListener.
            ad.setAdInteractionListener(createInteractionListener())
            // The qualified receiver assigns the adapter's view property from inside the anonymous
            // listener object.
            this@PangleBannerAdapter.view = ad.bannerView
            bannerAd = ad
            loadListener?.onLoaded()
        }
    }
}
