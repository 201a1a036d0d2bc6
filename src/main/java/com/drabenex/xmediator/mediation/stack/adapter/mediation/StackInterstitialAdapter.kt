/*
 * Loads and shows a BidMachine interstitial for an InterstitialRequest given at construction, and
 * maps the SDK's events onto the load and show listeners inherited from InterstitialAdapter.
 * onLoad creates the InterstitialAd, attaches the listener and loads the request. After that,
 * isReady asks the SDK whether the ad can show, and onShowed displays it. A single impression
 * event is reported as both shown and network impression, and both expiry and show errors appear
 * as a show failure. onDestroy frees the request and the ad.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

internal class StackInterstitialAdapter(
    private val interstitialRequest: InterstitialRequest,
    private val applicationContext: Context,
) : InterstitialAdapter() {

    private var interstitialAd: InterstitialAd? = null

    /**
     * Returns false until onLoad has created the ad, and after that returns the SDK's canShow
     * answer.
     */
    override fun isReady(): Boolean =
        interstitialAd?.canShow() ?: false

    private val listener = object : InterstitialListener {

        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onLoaded" }
            loadListener?.onLoaded(creativeId = interstitialRequest.auctionResult?.creativeId)
        }

        override fun onAdImpression(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onNetworkImpression" }
            // Because the SDK gives one impression event, onShowed is reported first and
            // onNetworkImpression second.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdExpired(ad: InterstitialAd) {
            XMediatorLogger.warning(Category.stackCategory) { "onAdExpired: ${interstitialRequest.auctionResult?.creativeFormat}-${interstitialRequest.auctionResult?.id}" }
            // Expiry has no BMError, so the failure carries only the error name expired.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "expired"))
        }

        override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {
            XMediatorLogger.error(Category.stackCategory) { "onFailedToShow: Interstitial ${error.code}-${error.message}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        // The finished flag is not used, so a dismissal is reported whether or not the ad
        // finished.
        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            XMediatorLogger.debug(Category.stackCategory) { "onDismissed" }
            showListener?.onDismissed()
        }

        override fun onAdClicked(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onClicked" }
            showListener?.onClicked()
        }

        override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
            XMediatorLogger.debug(Category.stackCategory) { "onFailedToLoad: Interstitial ${error.code}-${error.message}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, reason = error.message))
        }
    }

    override fun onDestroy() {
        interstitialRequest.destroy()
        interstitialAd?.destroy()
    }

    override fun onLoad() {
        // A new InterstitialAd is created on each load, and the listener is set before load so no
        // load event is missed.
        interstitialAd = InterstitialAd(applicationContext).apply {
            setListener(this@StackInterstitialAdapter.listener)
            load(interstitialRequest)
        }
    }

    override fun onShowed(activity: Activity) {
        // Does nothing if onLoad has not run, because interstitialAd is still null.
        interstitialAd?.show()
    }
}
