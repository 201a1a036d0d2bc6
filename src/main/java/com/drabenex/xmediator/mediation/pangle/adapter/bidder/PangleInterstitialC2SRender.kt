/*
 * Shows a Pangle interstitial that was loaded during bidding and passes the SDK's interaction
 * events on to the mediator's listeners. onLoad reports the win to the SDK at the ad's own price
 * and then signals that loading is done. onShowed attaches the interaction listener and then shows
 * the ad. onDestroy detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBiddingCategory

internal class PangleInterstitialC2SRender(
    private var interstitialAd: PAGInterstitialAd
) : InterstitialAdapter() {
    private val adType = "Interstitial"

    /**
     * Returns true whatever state the ad is in, because no loading happens in this class.
     */
    override fun isReady(): Boolean = true

    override fun onLoad() {
        val price = interstitialAd.mediaExtraInfo["price"] as? Double
        // The price is read the same way it was read during bidding, so a missing or non-Double
        // value reaches win as null.
        interstitialAd.win(price)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The listener is attached before show so that events fired while the ad is displayed
        // reach showListener.
        interstitialAd.setAdInteractionListener(createInteractionListener())
        interstitialAd.show(activity)
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangleBiddingCategory) {
            "$adType: onDestroy"
        }
        // Detaching the listener stops later SDK events from reaching showListener after the ad is
        // destroyed.
        interstitialAd.setAdInteractionListener(null)
    }

    /**
     * Each callback logs at debug level and then forwards to showListener, and does nothing more
     * if no showListener is set.
     */
    private fun createInteractionListener(): PAGInterstitialAdInteractionListener =
        object : PAGInterstitialAdInteractionListener {
            override fun onAdClicked() {
                XMediatorLogger.debug(Category.pangleBiddingCategory) {
                    "$adType: onAdClicked"
                }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.pangleBiddingCategory) {
                    "$adType: onAdDismissed"
                }
                showListener?.onDismissed()
            }

            override fun onAdShowed() {
                XMediatorLogger.debug(Category.pangleBiddingCategory) {
                    "$adType: onAdShowed"
                }
                showListener?.onShowed()
            }
        }
}
