/*
 * Connects an ironSource bidding interstitial to the mediator's interstitial adapter contract.
 * onLoad checks the activity and the bid payload, then asks InterstitialAdLoader to load using one
 * Listener object. On success that listener stores the ad, which isReady and onShowed then read.
 * onShowed attaches the same listener to the ad so show events reach showListener, while load
 * results go to loadListener. onDestroy detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceLoadParams
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so it may already be collected when onLoad runs, which then reports
 * MISSING_ACTIVITY.
 */
internal class IronSourceInterstitialBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : InterstitialAdapter() {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Set only by onInterstitialAdLoaded and cleared by onDestroy; stays null while a load is
     * pending or after it fails.
     */
    private var ad: InterstitialAd? = null

    /**
     * One instance serves as both loader callback and ad callback, so every event lands in this
     * adapter's state.
     */
    private val listener = Listener()

    /**
     * A null ad gives null, and null == true is false, so this is true only for a loaded ad the
     * SDK marks ready.
     */
    override fun isReady(): Boolean =
        ad?.isReadyToShow == true

    override fun onDestroy() {
        // Detaching first stops later SDK callbacks on this ad from reaching the listeners after
        // destroy.
        ad?.listener = null
        ad = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.ironSourceCategory) { "Interstitial bidding adapter load() called" }
        val activity = activityWeakReference.get()
        val payload = loadParams.payload
        val instanceId = loadParams.instanceId
        // The activity is checked before the payload, so if both are missing the error is
        // MISSING_ACTIVITY; the activity is not passed to the loader.
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")
            )
        } else if (payload == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "MISSING_PAYLOAD")
            )
        } else {
            InterstitialAdLoader.loadAd(
                InterstitialAdRequest.Builder(instanceId, payload).build(),
                listener
            )
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.ironSourceCategory) { "Interstitial bidding adapter onShowed() called" }
        // The ad listener is attached only here, so show callbacks begin after onShowed; with a
        // null ad both calls are skipped and no show callback fires.
        ad?.listener = listener
        ad?.show(activity)
    }

    private inner class Listener: InterstitialAdLoaderListener, InterstitialAdListener {
        override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onInterstitialAdLoaded: ${interstitialAd.adInfo}" }
            ad = interstitialAd
            // The SDK's adId is what the load info carries.
            loadListener?.onLoaded(AdapterLoadInfo(interstitialAd.adInfo.adId))
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onInterstitialAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage)
            )
        }

        override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.ironSourceCategory) { "onInterstitialAdShown: ${interstitialAd.adInfo}" }
            showListener?.onShowed()
        }

        override fun onInterstitialAdFailedToShow(interstitialAd: InterstitialAd, error: IronSourceError) {
            XMediatorLogger.warning(Category.ironSourceCategory) { "onInterstitialAdFailedToShow: interstitialAd=${interstitialAd.adInfo}, $error" }
            // The SDK error message goes into errorName here, whereas load failures pass it as
            // reason.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
        }

        override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.ironSourceCategory) { "onInterstitialAdClicked: ${interstitialAd.adInfo}" }
            showListener?.onClicked()
        }

        override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.ironSourceCategory) { "onInterstitialAdDismissed: ${interstitialAd.adInfo}" }
            showListener?.onDismissed()
        }
    }
}
