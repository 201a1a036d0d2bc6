/*
 * Wraps an InMobi interstitial so it can serve as a RewardedAdapter. onLoad builds a new
 * InMobiInterstitial for the configured placement and starts its load. A single event listener
 * forwards the SDK's callbacks to the base class's loadListener, showListener and rewardListener.
 * isReady and onShowed both act on the one mutable interstitial field, so they have effect only
 * after onLoad. onDestroy clears that field. Callbacks with no matching mediation event are only
 * logged.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobiCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiFullscreenAdapter(
    private val applicationContext: Context,
    private val inMobiLoadParams: InMobiLoadParams
) : RewardedAdapter() {

    /**
     * Null until onLoad runs, replaced on every later onLoad, and set back to null by onDestroy.
     */
    private var interstitialAd: InMobiInterstitial? = null

    /**
     * Gives false when no interstitial is held, for example before the first onLoad or after
     * onDestroy.
     */
    override fun isReady() = interstitialAd?.isReady ?: false

    override fun onDestroy() {
        // Once the reference is dropped, isReady returns false and onShowed does nothing until
        // onLoad creates a new instance.
        interstitialAd = null
        XMediatorLogger.debug(Category.inMobiCategory) {
            "onDestroy"
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.inMobiCategory) {
            "onLoad"
        }
        // adEventListener is a property initializer, so it is already set during construction.
        // That holds even though it is declared below this method. Each call replaces any earlier
        // instance rather than reusing it.
        interstitialAd = InMobiInterstitial(applicationContext, inMobiLoadParams.placementId, adEventListener)
        interstitialAd?.load()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.inMobiCategory) {
            "onShowed"
        }
        // When the ad is not ready, the call returns silently and no show-listener event fires, so
        // the caller sees neither a show nor a failure. The activity argument is not passed to the
        // SDK.
        if (interstitialAd?.isReady == true) {
            interstitialAd?.show()
        }
    }

    /**
     * Translates SDK callbacks into the adapter's listener events. Most of these callbacks refer
     * to the configured placementId.
     */
    private val adEventListener = object : InterstitialAdEventListener() {

        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onRequestPayloadCreated placementId:${inMobiLoadParams.placementId}"
            }
        }

        override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onRequestPayloadCreationFailed placementId:${inMobiLoadParams.placementId}"
            }
        }

        override fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdClicked placementId:${inMobiLoadParams.placementId}"
            }
            showListener?.onClicked()
        }

        // Only logged. In this class the load listener hears of failure only through
        // onAdLoadFailed.
        override fun onAdFetchFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdFetchFailed placementId:${inMobiLoadParams.placementId}"
            }
        }

        // Only logged. The load listener is told of success in onAdLoadSucceeded.
        override fun onAdFetchSuccessful(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdFetchSuccessful placementId:${inMobiLoadParams.placementId}"
            }
        }

        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.inMobiCategory) {
                "onFailedToLoad placementId:${inMobiLoadParams.placementId}: " +
                    "with code ${status.statusCode} -> ${status.message}"
            }
            // InMobi's status code is passed on by name in errorName, with the SDK message as the
            // reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = status.statusCode.toString(),
                    reason = status.message
                )
            )
        }

        // The impression reported here is the network's own, separate from the onShowed event sent
        // by onAdDisplayed.
        override fun onAdImpression(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onImpressionRecorded placementId:${inMobiLoadParams.placementId}"
            }
            showListener?.onNetworkImpression()
        }

        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdLoaded placementId:${inMobiLoadParams.placementId}"
            }
            loadListener?.onLoaded()
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdDismiss placementId:${inMobiLoadParams.placementId}"
            }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(ad: InMobiInterstitial) {
            XMediatorLogger.warning(Category.inMobiCategory) {
                "onFailedToShow placementId:${inMobiLoadParams.placementId}"
            }
            // ShowFailed is built with no arguments because this callback receives no status to
            // forward.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdShown placementId:${inMobiLoadParams.placementId}"
            }
            showListener?.onShowed()
        }

        // Only logged. The show listener is notified later, in onAdDisplayed.
        override fun onAdWillDisplay(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onAdWillDisplay placementId:${inMobiLoadParams.placementId}"
            }
        }

        // The SDK's rewards map is not forwarded, since onEarnReward is called without arguments.
        override fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onRewardEarned placementId:${inMobiLoadParams.placementId}"
            }
            rewardListener?.onEarnReward()
        }

        // Only logged. No listener event corresponds to the user leaving the app.
        override fun onUserLeftApplication(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.inMobiCategory) {
                "onUserLeftApplication placementId:${inMobiLoadParams.placementId}"
            }
        }
    }
}
