/*
 * Wraps the Facebook Audience Network rewarded video so the mediation layer can load, show, query
 * and destroy it through RewardedAdapter. onLoad creates the SDK ad and attaches an inner
 * RewardedListener plus an optional bid payload through the load config, then starts loading. The
 * listener maps SDK callbacks onto the base class's loadListener, showListener and rewardListener,
 * including the reward when the video completes. onLoad must run before isReady, onShowed or
 * onDestroy, since they read the lateinit ad.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.Facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

internal class FacebookRewardedAdapter(
    private val applicationContext: Context,
    private val params: FacebookLoadParams
) : RewardedAdapter() {

    /**
     * Set only in onLoad; reading it before then throws UninitializedPropertyAccessException, and
     * each onLoad replaces it.
     */
    private lateinit var rewardedVideoAd: RewardedVideoAd

    override fun onLoad() {
        XMediatorLogger.debug(Category.Facebook) { loadMessage() }
        rewardedVideoAd = RewardedVideoAd(applicationContext, params.placementId)
        // The listener is attached in the config, so it must be built before loadAd to receive the
        // load result.
        val loadAdConfig = createLoadConfig(rewardedVideoAd, params.payload)
        rewardedVideoAd.loadAd(loadAdConfig)
    }

    private fun createLoadConfig(
        rewardedVideoAd: RewardedVideoAd,
        payload: String?
    ): RewardedVideoAd.RewardedVideoLoadAdConfig {
        XMediatorLogger.debug(Category.Facebook) { buildLoadConfigMessage(payload) }
        val rewardedVideoAdLoadConfig = rewardedVideoAd.buildLoadAdConfig()
            .withAdListener(RewardedListener())
        // A null payload leaves the builder without a bid.
        if (payload != null) rewardedVideoAdLoadConfig.withBid(payload)
        return rewardedVideoAdLoadConfig.build()
    }

    /**
     * True only with a load listener and no show listener. If both are null it is false, and the
     * error goes to a null showListener and is dropped.
     */
    private fun hasOnlyLoadListener() = showListener == null && loadListener != null

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.Facebook) { showedMessage() }
        // A false return is turned into ShowFailed named fail_to_show right away. A true return
        // leaves further reporting to the RewardedListener callbacks.
        val isAdShowing = rewardedVideoAd.show()
        if (!isAdShowing) {
            XMediatorLogger.info(Category.Facebook) { failToShowMessage() }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "fail_to_show"))
        }
    }

    override fun isReady(): Boolean {
        // Requires the ad to be loaded and not invalidated; a loaded ad that the SDK later
        // invalidates reports not ready.
        return rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.Facebook) { destroyMessage() }
        // Calls the SDK's destroy on the current instance without clearing the field.
        rewardedVideoAd.destroy()
    }

    /**
     * As an inner class it reaches the adapter's listeners and message helpers, reading the
     * listeners at the moment each callback fires.
     */
    private inner class RewardedListener : RewardedVideoAdListener {

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { loadedMessage() }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { clickedMessage() }
            showListener?.onClicked()
        }

        override fun onRewardedVideoCompleted() {
            XMediatorLogger.debug(Category.Facebook) { completedMessage() }
            // The reward goes to rewardListener only, separately from the show listener's dismiss
            // that follows on close.
            rewardListener?.onEarnReward()
        }

        override fun onRewardedVideoClosed() {
            XMediatorLogger.debug(Category.Facebook) { closedMessage() }
            // Closing the video is the only path here that reports onDismissed.
            showListener?.onDismissed()
        }

        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.Facebook) { errorMessage(adError) }
            // Without a show listener the error belongs to the load request
            if (hasOnlyLoadListener()) {
                // For example, a load failure before any show request goes to the load listener as
                // RequestFailed with the SDK error code. After a showListener is set, errors
                // become ShowFailed.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
            } else {
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
            }
        }

        // The impression also marks the ad as shown
        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.Facebook) { impressionMessage() }
            // onShowed is sent before onNetworkImpression, so the show listener sees both, in that
            // order, for each impression callback.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }
    }

    private fun clickedMessage() =
        "Rewarded onAdClicked placement ${params.placementId}"

    private fun loadedMessage() =
        "Rewarded onAdLoaded placement ${params.placementId}"

    private fun errorMessage(error: AdError) =
        "Rewarded onError placement ${params.placementId} with ${error.errorCode}/${error.errorMessage}"

    private fun completedMessage() =
        "Rewarded onRewardedVideoCompleted placement ${params.placementId}"

    private fun closedMessage() =
        "Rewarded onRewardedVideoClosed placement ${params.placementId}"

    private fun impressionMessage() =
        "Rewarded onLoggingImpression placement ${params.placementId}"

    private fun destroyMessage() =
        "Rewarded call destroy placement ${params.placementId}"

    private fun loadMessage() =
        "Rewarded call onLoad placement ${params.placementId}"

    private fun showedMessage() =
        "Rewarded call onShowed placement ${params.placementId}"

    private fun failToShowMessage() =
        "Rewarded onError placement ${params.placementId} with show false"

    /**
     * A null payload prints as the text null in this template.
     */
    private fun buildLoadConfigMessage(payload: String?) =
        "Rewarded buildLoadAdConfig placement ${params.placementId} with payload $payload"
}
