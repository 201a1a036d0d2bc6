/*
 * Adapts a LevelPlay interstitial ad to the mediator's InterstitialAdapter contract. onLoad sets
 * the price floor and APS data, creates the ad, attaches the inner Listener and starts the load.
 * It also registers the same Listener for IronSource's process-wide impression feed. Listener
 * turns LevelPlay callbacks into loadListener and showListener events, and records the latest
 * auction id so that only this ad's impressions are reported. Showing and readiness depend on
 * onLoad having created the ad, and onDestroy removes both registrations.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayNewAPILoadParams
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.setPriceFloorForAdType
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal class LevelPlayNewAPIInterstitialAdapter(
    private val loadParams: LevelPlayNewAPILoadParams,
) : InterstitialAdapter(), ShowableFromAdSpace {

    override fun onShowed(activity: Activity) {
        showAd(activity, null)
    }

    /**
     * Both overloads go through showAd; the one without an ad space passes null.
     */
    override fun onShowed(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    private var interstitialAd: LevelPlayInterstitialAd? = null
    /**
     * Latest auction id from onAdLoaded or onAdInfoChanged. onImpressionSuccess compares against
     * it, so it stays null until one of those callbacks arrives.
     */
    private var auctionId: String? = null

    private fun showAd(activity: Activity, adSpace: String?) {
        // Does nothing and reports no show failure when onLoad has not run or onDestroy has
        // cleared the ad.
        interstitialAd?.showAd(activity, adSpace)
    }

    override fun isReady(): Boolean {
        // Comparing with true gives false both when there is no ad and when the ad is not ready.
        return interstitialAd?.isAdReady() == true
    }

    /**
     * A single instance is both the ad listener and the global impression listener, so onDestroy
     * can unregister the same object from both.
     */
    private val listener = Listener()

    override fun onDestroy() {
        // The impression feed is global, so this listener has to be removed explicitly. Detaching
        // the ad listener below also stops late callbacks from reaching the load and show
        // listeners.
        IronSource.removeImpressionDataListener(listener)
        interstitialAd?.setListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        // The floor and APS network data are set before the ad is created and loadAd is called.
        setPriceFloorForAdType(IronSource.AD_UNIT.INTERSTITIAL, loadParams.priceFloor)
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        // The listener is attached before loadAd so that load callbacks reach it.
        interstitialAd = LevelPlayInterstitialAd(loadParams.adUnitId).also { ad ->
            ad.setListener(listener)
        }
        interstitialAd?.loadAd()
        // Registered on every load. The feed carries impressions from all ad units, which is why
        // onImpressionSuccess filters by format and auction id.
        IronSource.addImpressionDataListener(listener)
    }

    private inner class Listener : LevelPlayInterstitialAdListener, ImpressionDataListener {
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            // Refreshes the auction id if the ad's info changes after loading, so impression
            // matching follows the current auction.
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Interstitial onAdInfoChanged: $adInfo" }
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Interstitial onAdLoaded: $adInfo" }
            // The network that served the ad becomes the sub-network, and the ad's eCPM is passed
            // through as extras.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    subNetwork = adInfo.adNetwork,
                    extras = adInfo.ecpm.toExtrasMap(),
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Interstitial onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Interstitial onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.getLevelPlayCategory()) { "~Interstitial onAdDisplayFailed: $error - $adInfo" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Interstitial onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Interstitial onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onImpressionSuccess(impressionData: ImpressionData) {
            // Only report impressions of interstitials from this adapter's auction
            if (impressionData.adFormat == "interstitial" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Interstitial onAdImpression: $impressionData" }
                // Impression data is converted to the adapter's impression format only after both
                // checks pass.
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}
