/*
 * Loads and shows a full-screen ad for a bid that has already been won, acting as a rewarded
 * adapter. onLoad builds the network interstitial from the bid info, and onShowed displays it. The
 * inner listener forwards the network's callbacks to loadListener, showListener and
 * rewardListener. The activity is held weakly; if it has been collected by the time of loading,
 * the load fails at once with MISSING_ACTIVITY. isReady only checks that an interstitial object
 * exists. Video completion is the one event that grants the reward.
 */
package com.drabenex.xmediator.mediation.aps.adapter.mediation

import android.app.Activity
import android.view.View
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.utils.describeResponse
import com.drabenex.xmediator.mediation.aps.utils.getCategoryName
import java.lang.ref.WeakReference

internal class ApsFullscreenAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val dtbAdResponse: DTBAdResponse,
    private val slotId: String?
) : RewardedAdapter() {

    private var interstitialAd: DTBAdInterstitial? = null
    /**
     * Built with no bid type, unlike the banner, which passes MRAID; a null slotId becomes an
     * empty string.
     */
    private val responseDescription : String = dtbAdResponse.describeResponse(slotId ?: "", null)

    /**
     * True as soon as onLoad creates the interstitial, whatever the network's load callbacks later
     * report; onDestroy makes it false again.
     */
    override fun isReady(): Boolean =
        interstitialAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onDestroy $responseDescription" }
        // Only drops the reference, which turns a later onShowed into a no-op through the safe
        // call.
        interstitialAd = null
    }

    override fun onLoad() {
        // Read once up front; null here means the activity was already collected.
        val activity = activityWeakReference.get()
        XMediatorLogger.info(Category.getCategoryName()) { "ApsFullscreenAdapter:onLoad -> $responseDescription" }
        if (activity == null) {
            XMediatorLogger.error(Category.getCategoryName()) { "ApsFullscreenAdapter:onLoad -> MISSING_ACTIVITY" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        // The listener is attached at construction, so every fetch result, success or failure,
        // reaches FullscreenListener.
        interstitialAd = DTBAdInterstitial(activity, FullscreenListener()).apply {
            fetchAd(SDKUtilities.getBidInfo(dtbAdResponse))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onShowed $responseDescription" }
        // Does nothing if onLoad never created an interstitial or onDestroy cleared it; the
        // activity parameter goes unused, because the interstitial keeps the activity it was given
        // at load.
        interstitialAd?.show()
    }

    inner class FullscreenListener : DTBAdInterstitialListener {
        override fun onAdClicked(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onAdClicked -> $responseDescription" }
            showListener?.onClicked()
        }

        override fun onAdClosed(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onAdClosed -> $responseDescription" }
            showListener?.onDismissed()
        }

        override fun onAdFailed(view: View?) {
            XMediatorLogger.info(Category.getCategoryName()) { "ApsFullscreenAdapter:onAdFailed -> $responseDescription" }
            // Code 0, because the callback gives no error detail.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(0))
        }

        override fun onAdLeftApplication(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onAdLeftApplication -> $responseDescription" }
        }

        override fun onAdLoaded(view: View?) {
            XMediatorLogger.info(Category.getCategoryName()) { "ApsFullscreenAdapter:onAdLoaded -> $responseDescription" }
            loadListener?.onLoaded()
        }

        override fun onAdOpen(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onAdOpen -> $responseDescription" }
            showListener?.onShowed()
        }

        override fun onImpressionFired(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onImpressionFired -> $responseDescription" }
            showListener?.onNetworkImpression()
        }

        override fun onVideoCompleted(view: View?) {
            XMediatorLogger.debug(Category.getCategoryName()) { "ApsFullscreenAdapter:onVideoCompleted -> $responseDescription" }
            // The only path to a reward: it fires on video completion, not on close or impression.
            rewardListener?.onEarnReward()
        }
    }
}
