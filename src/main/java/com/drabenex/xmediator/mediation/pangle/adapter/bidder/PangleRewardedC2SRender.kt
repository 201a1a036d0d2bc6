/*
 * Displays a Pangle rewarded ad that was loaded during bidding and forwards its events to the
 * mediator's show and reward listeners. onLoad reports the win to the SDK with the ad's own price
 * and then signals that loading is done. onShowed attaches the interaction listener before showing
 * the ad. onDestroy detaches that listener so no more events are forwarded.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBiddingCategory

internal class PangleRewardedC2SRender(
    private var rewardedAd: PAGRewardedAd
) : RewardedAdapter() {
    private val adType = "Rewarded"

    /**
     * Always reports ready, because the ad object is supplied already loaded and this class runs
     * no load of its own.
     */
    override fun isReady(): Boolean = true

    override fun onLoad() {
        val price = rewardedAd.mediaExtraInfo["price"] as? Double
        // The price comes from mediaExtraInfo, so a missing or non-Double entry is passed to win
        // as null.
        rewardedAd.win(price)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // Setting the listener first ensures that events raised during show reach showListener and
        // rewardListener.
        rewardedAd.setAdInteractionListener(createInteractionListener())
        rewardedAd.show(activity)
    }

    override fun onDestroy() {
        rewardedAd.setAdInteractionListener(null)
    }

    /**
     * Display, click and dismiss events go to showListener, and the reward event goes to
     * rewardListener. Each call is skipped if that listener is null.
     */
    private fun createInteractionListener() = object : PAGRewardedAdInteractionListener {
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.pangleBiddingCategory) {
                "$adType: onAdClicked"
            }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.pangleBiddingCategory) {
                "$adType: onAdDismissed"
            }
            showListener?.onDismissed()
        }

        override fun onAdShowed() {
            XMediatorLogger.debug(Category.pangleBiddingCategory) {
                "$adType: onAdShowed"
            }
            showListener?.onShowed()
        }

        // rewardItem may be null, and then its name and amount are logged as "null". The reward is
        // still forwarded without those values.
        override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
            XMediatorLogger.info(Category.pangleBiddingCategory) {
                "$adType: onUserEarnedReward ${rewardItem?.rewardName} ${rewardItem?.rewardAmount}"
            }
            rewardListener?.onEarnReward()
        }

        // A failed reward is only logged. No listener is told, so the mediator gets no reward
        // event for it.
        override fun onUserEarnedRewardFail(code: Int, message: String?) {
            XMediatorLogger.warning(Category.pangleBiddingCategory) {
                "$adType: earned reward fail Code: $code Message: $message"
            }
        }
    }
}
