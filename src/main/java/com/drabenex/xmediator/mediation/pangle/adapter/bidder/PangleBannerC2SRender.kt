/*
 * Exposes a Pangle banner that was already won and loaded through bidding as a BannerAdapter.
 * load() makes no network request. It reports the win, attaches the interaction listener,
 * publishes the banner view and calls onLoaded synchronously. Clicks and dismissals are forwarded
 * to showListener, while show events are only logged.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBiddingCategory

internal class PangleBannerC2SRender(private var bannerAd: PAGBannerAd) : BannerAdapter {

    private val logTag: String = "Banner"
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    /**
     * False here, and onAdShowed below never forwards an impression to showListener.
     */
    override var networkImpressionAware: Boolean = false
    override var loadListener: LoadableListener? = null

    /**
     * Releases the Pangle ad, but the view field still points at its banner view afterwards.
     */
    override fun destroy() {
        bannerAd.destroy()
    }

    override fun load() {
        // Notifies Pangle of the winning bid price
        bannerAd.win(bannerAd.mediaExtraInfo["price"] as? Double)
        // The listener has to be attached before the view is handed out, so a click right after
        // display is not missed.
        bannerAd.setAdInteractionListener(adInteractionListener())
        // view stays null until load() runs, and it is assigned before onLoaded fires.
        view = bannerAd.bannerView
        loadListener?.onLoaded()
    }

    private fun adInteractionListener(): PAGBannerAdInteractionListener {
        return object : PAGBannerAdInteractionListener {

            /**
             * Only logged; showListener receives no callback for Pangle's show event.
             */
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.pangleBiddingCategory) { "$logTag: onAdShowed" }
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.pangleBiddingCategory) { "$logTag: onAdClicked" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.pangleBiddingCategory) { "$logTag: onAdDismissed" }
                showListener?.onDismissed()
            }
        }
    }
}
