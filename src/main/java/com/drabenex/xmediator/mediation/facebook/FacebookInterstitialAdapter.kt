/*
 * Wraps the Facebook Audience Network interstitial so the mediation layer can load, show, query
 * and destroy it through InterstitialAdapter. onLoad creates the SDK ad. It then builds a load
 * config that carries a listener and an optional bid payload, and starts loading. The SDK's
 * callbacks arrive on that listener, which forwards them to the loadListener or showListener
 * inherited from the base class. onLoad must run before isReady, onShowed or onDestroy, because
 * each of those reads the lateinit ad and would throw UninitializedPropertyAccessException
 * otherwise.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.Facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

internal class FacebookInterstitialAdapter(
    private val applicationContext: Context,
    private val params: FacebookLoadParams
) : InterstitialAdapter() {

    /**
     * Assigned only in onLoad, and each call replaces it with a new SDK instance for the same
     * placement.
     */
    private lateinit var interstitialAd: InterstitialAd

    override fun onLoad() {
        XMediatorLogger.debug(Category.Facebook) { loadMessage() }
        interstitialAd = InterstitialAd(applicationContext, params.placementId)
        // The listener goes into the config before loadAd is called, so the load's success or
        // error callback has a receiver.
        val loadAdConfig = createLoadConfig(interstitialAd, params.payload)
        interstitialAd.loadAd(loadAdConfig)
    }

    private fun createLoadConfig(
        interstitialAd: InterstitialAd,
        payload: String?
    ): InterstitialAd.InterstitialLoadAdConfig {
        XMediatorLogger.debug(Category.Facebook) { buildLoadConfigMessage(payload) }
        val interstitialAdLoadConfig = interstitialAd.buildLoadAdConfig()
            .withAdListener(createListener())

        // With a null payload withBid is skipped, and the built config carries only the listener.
        if (payload != null) interstitialAdLoadConfig.withBid(payload)

        return interstitialAdLoadConfig.build()
    }

    /**
     * A new anonymous listener is created per load config. Its callbacks read showListener and
     * loadListener when they fire, not when it is created, so listeners set after onLoad still get
     * events.
     */
    private fun createListener(): InterstitialAdListener = object : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { displayedMessage() }
            showListener?.onShowed()
        }

        override fun onInterstitialDismissed(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { dismissedMessage() }
            showListener?.onDismissed()
        }

        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.Facebook) { errorMessage(adError) }
            // Without a show listener the error belongs to the load request
            if (hasOnlyLoadListener()) {
                // For example, a failed load before any show request has only loadListener set, so
                // it gets RequestFailed with the SDK error code. Once a showListener exists, the
                // same callback is reported as ShowFailed instead.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
            } else {
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
            }
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { loadedMessage() }
            // AdapterLoadInfo is built with its defaults; nothing from the loaded ad is passed
            // along.
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { clickedMessage() }
            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { impressionMessage() }
            showListener?.onNetworkImpression()
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.Facebook) { showedMessage() }
        // show() returns false when the SDK refuses at once, and that is reported here as
        // ShowFailed named fail_to_show. A true result means later outcomes come through the
        // displayed, dismissed and error callbacks.
        val isAdShowing = interstitialAd.show()
        if (!isAdShowing) {
            XMediatorLogger.info(Category.Facebook) { failToShowMessage() }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "fail_to_show"))
        }
    }

    /**
     * True only when a load listener exists and no show listener does. When both are null it is
     * false, so errors take the show branch, where the null-checked call sends them nowhere.
     */
    private fun hasOnlyLoadListener() = showListener == null && loadListener != null

    /**
     * Both conditions are needed: an ad that finished loading but was later invalidated by the SDK
     * reports false.
     */
    override fun isReady(): Boolean = interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated

    override fun onDestroy() {
        XMediatorLogger.debug(Category.Facebook) { destroyMessage() }
        // Forwards to the SDK's destroy on the current instance; the field keeps that instance
        // afterwards.
        interstitialAd.destroy()
    }

    /**
     * A null payload is rendered by the string template as the text null.
     */
    private fun buildLoadConfigMessage(payload: String?) =
        "Interstitial buildLoadAdConfig placement ${params.placementId} with payload $payload"

    private fun clickedMessage() =
        "Interstitial onAdClicked placement ${params.placementId}"

    private fun loadedMessage() =
        "Interstitial onAdLoaded placement ${params.placementId}"

    /**
     * An error with code 7 and message m would log as with 7/m.
     */
    private fun errorMessage(error: AdError) =
        "Interstitial onError placement ${params.placementId} with ${error.errorCode}/${error.errorMessage}"

    private fun dismissedMessage() =
        "Interstitial onInterstitialDismissed placement ${params.placementId}"

    private fun displayedMessage() =
        "Interstitial onInterstitialDisplayed placement ${params.placementId}"

    private fun impressionMessage() =
        "Interstitial onLoggingImpression placement ${params.placementId}"

    private fun destroyMessage() =
        "Interstitial call destroy placement ${params.placementId}"

    private fun loadMessage() =
        "Interstitial call onLoad placement ${params.placementId}"

    private fun showedMessage() =
        "Interstitial call onShowed placement ${params.placementId}"

    private fun failToShowMessage() =
        "Interstitial onError placement ${params.placementId} with fail to show false"
}
