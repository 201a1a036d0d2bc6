/*
 * Adapts Pangle interstitials to the InterstitialAdapter base class. onLoad() sends a request with
 * default settings. Its listener stores the returned ad, which makes isReady() true, and then
 * reports onLoaded(), or it reports a RequestFailed error. onShowed() attaches a fresh interaction
 * listener just before showing, and that listener forwards showed, clicked and dismissed events to
 * showListener. onDestroy() detaches the listener and drops the ad, which turns isReady() false
 * again.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

internal class PangleInterstitialAdapter(
    private val loadParams: PangleLoadParams,
) : InterstitialAdapter() {
    private val label = "Interstitial"
    private var interstitialAd: PAGInterstitialAd? = null
    /**
     * Readiness only checks that an ad is stored. In this class only onDestroy() clears it, so the
     * value stays true after a show.
     */
    override fun isReady() = interstitialAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangleCategory) { "$label: onDestroy" }
        // Detaching the listener first keeps any late Pangle callbacks from reaching showListener
        // once the adapter is destroyed.
        interstitialAd?.setAdInteractionListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangleCategory) { "$label: onLoad" }
        val request = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(loadParams.placementId, request, createLoadListener())
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangleCategory) { "$label: onShowed" }
        // When no ad has loaded, this call does nothing and no show events are sent.
        interstitialAd?.let {
            with(it) {
                // The listener is set right before show(activity), so the onAdShowed callback for
                // this display is already routed to showListener.
                setAdInteractionListener(createInteractionListener())
                show(activity)
            }
        }
    }

    private fun createLoadListener(): PAGInterstitialAdLoadListener {
        return object : PAGInterstitialAdLoadListener {
            override fun onAdLoaded(ad: PAGInterstitialAd) {
                XMediatorLogger.info(Category.pangleCategory) { "$label: onAdLoaded" }
                // The ad is stored before onLoaded(), so a caller that checks isReady() from that
                // callback already sees true.
                interstitialAd = ad
                loadListener?.onLoaded()
            }

            override fun onError(code: Int, message: String?) {
                // The Pangle code and message are carried over, with the middle argument always
                // null.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, null, message))
                XMediatorLogger.warning(Category.pangleCategory) { "$label: load fail Code: $code Message: $message" }
            }
        }
    }

    private fun createInteractionListener(): PAGInterstitialAdInteractionListener =
        object : PAGInterstitialAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.pangleCategory) { "$label: onAdShowed" }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.pangleCategory) { "$label: onAdClicked" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.pangleCategory) { "$label: onAdDismissed" }
                showListener?.onDismissed()
            }
        }
}
