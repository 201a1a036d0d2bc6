/*
 * Wraps a Pangle SDK rewarded ad behind the mediator's RewardedAdapter contract. onLoad requests
 * an ad for the configured placement id. The load listener stores the returned ad and reports the
 * outcome to loadListener. onShowed then attaches a fresh interaction listener and shows the
 * stored ad, forwarding its callbacks to showListener and rewardListener. The rewardedAd field is
 * the only shared state: it is set on load success and cleared in onDestroy, so showing works only
 * between those two points.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

internal class PangleRewardedAdapter(private val pangleLoadParams: PangleLoadParams) : RewardedAdapter() {

    private val adType = "Rewarded"
    /**
     * Stays null until the SDK reports a loaded ad; isReady and onShowed both read it.
     */
    private var rewardedAd: PAGRewardedAd? = null

    override fun isReady(): Boolean = rewardedAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangleCategory) { destroyMessage() }
        // The listener is detached before the reference is dropped, so later SDK callbacks on this
        // ad no longer reach this adapter's listeners.
        rewardedAd?.setAdInteractionListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangleCategory) { loadMessage() }
        // A new request with default settings is built for each load; the result arrives only
        // through the listener, never as a return value.
        PAGRewardedAd.loadAd(pangleLoadParams.placementId, PAGRewardedRequest(), makeAdLoadListener())
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangleCategory) { showedMessage() }
        // With no loaded ad, this call only logs and sends no show callback.
        rewardedAd?.let { ad ->
            ad.setAdInteractionListener(makeAdInteractionListener())
            ad.show(activity)
        }
    }

    private fun makeAdInteractionListener(): PAGRewardedAdInteractionListener {
        return object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.pangleCategory) { adShowedMessage() }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.pangleCategory) { adClickedMessage() }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.pangleCategory) { adDismissedMessage() }
                showListener?.onDismissed()
            }

            override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
                XMediatorLogger.info(Category.pangleCategory) { earnedRewardMessage(rewardItem) }
                rewardListener?.onEarnReward()
            }

            /**
             * A failed reward is only logged; rewardListener is not called.
             */
            override fun onUserEarnedRewardFail(errorCode: Int, errorMessage: String?) {
                XMediatorLogger.warning(Category.pangleCategory) { earnedRewardFailMessage(errorCode, errorMessage) }
            }
        }
    }

    private fun makeAdLoadListener(): PAGRewardedAdLoadListener {
        return object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(ad: PAGRewardedAd) {
                XMediatorLogger.info(Category.pangleCategory) { adLoadedMessage() }
                // The ad is stored before onLoaded, so a caller that checks isReady inside that
                // callback already sees true.
                rewardedAd = ad
                loadListener?.onLoaded()
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                // Pangle's code and message pass through unchanged inside RequestFailed; the
                // message may be null.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, reason = errorMessage))
                XMediatorLogger.warning(Category.pangleCategory) { loadFailMessage(errorCode, errorMessage) }
            }
        }
    }

    private fun destroyMessage() = "$adType: onDestroy"
    private fun loadMessage() = "$adType: onLoad"
    private fun showedMessage() = "$adType: onShowed"
    private fun adClickedMessage() = "$adType: onAdClicked"
    private fun adShowedMessage() = "$adType: onAdShowed"
    private fun adDismissedMessage() = "$adType: onAdDismissed"
    private fun adLoadedMessage() = "$adType: onAdLoaded"
    private fun earnedRewardMessage(item: PAGRewardItem) = "$adType: onUserEarnedReward ${item.rewardName} ${item.rewardAmount}"
    private fun earnedRewardFailMessage(code: Int, error: String?) = "$adType: earned reward fail Code: $code Message: $error"
    private fun loadFailMessage(code: Int, error: String?) = "$adType: load fail Code: $code Message: $error"
}
