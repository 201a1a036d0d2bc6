/*
 * Wraps a rewarded ad from io.bidmachine behind the mediation RewardedAdapter contract and relays
 * that ad's events to the base class's listeners. onLoad creates the ad, attaches one shared
 * RewardedListener and starts loading with the injected request. The listener sends load outcomes
 * to loadListener, display events to showListener and rewards to rewardListener. The ad is held in
 * a nullable field, so calls made before onLoad do nothing.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.content.Context

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

/**
 * The request is passed in already built; this adapter only loads it, reads its auction result and
 * destroys it.
 */
class StackRewardedAdapter(
    private val rewardedRequest: RewardedRequest,
    private val applicationContext: Context,
) : RewardedAdapter() {
    /**
     * Stays null until onLoad runs; every use goes through a safe call.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Returns false before onLoad and otherwise defers to the ad's own canShow.
     */
    override fun isReady(): Boolean =
        rewardedAd?.canShow() ?: false

    /**
     * Destroys the request even when no ad was ever created.
     */
    override fun onDestroy() {
        rewardedRequest.destroy()
        rewardedAd?.destroy()
    }

    /**
     * The listener is set before load so that callbacks fired by the load reach it.
     */
    override fun onLoad() {
        rewardedAd = RewardedAd(applicationContext).apply {
            setListener(listener)
            load(rewardedRequest)
        }
    }

    override fun onShowed(activity: Activity) {
        rewardedAd?.show()
    }

    /**
     * Initialized during construction, so it exists before onLoad can pass it to the ad.
     */
    private val listener = object : RewardedListener {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onLoaded" }
            // The creative id is null when the ad carries no auction result.
            loadListener?.onLoaded(rewardedAd.auctionResult?.creativeId)
        }

        // Maps the network's error code and message into a RequestFailed load error.
        override fun onAdLoadFailed(rewardedAd: RewardedAd, error: BMError) {
            XMediatorLogger.debug(Category.stackCategory) { "onFailedToLoad: Rewarded ${error.code}-${error.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.code,
                    reason = error.message
                )
            )
        }

        override fun onAdExpired(rewardedAd: RewardedAd) {
            // The expiry log reads the auction result from the request, not from the ad
            XMediatorLogger.warning(Category.stackCategory) {
                "onAdExpired: ${rewardedRequest.auctionResult?.creativeFormat}-${rewardedRequest.auctionResult?.id}"
            }
            // Expiry is reported to the host as a show failure named "expired".
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "expired"))
        }

        override fun onAdShowFailed(rewardedAd: RewardedAd, error: BMError) {
            XMediatorLogger.error(Category.stackCategory) { "onFailedToShow: Rewarded ${error.code}-${error.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.code,
                    error.message
                )
            )
        }

        // An impression signals both that the ad was shown and that the network counted an
        // impression, in that order.
        override fun onAdImpression(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onNetworkImpression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onClicked" }
            showListener?.onClicked()
        }

        // Rewards go to rewardListener, not showListener.
        override fun onAdRewarded(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onEarnReward" }
            rewardListener?.onEarnReward()
        }

        override fun onAdClosed(rewardedAd: RewardedAd, finished: Boolean) {
            XMediatorLogger.debug(Category.stackCategory) { "onDismissed" }
            showListener?.onDismissed()
        }
    }
}
