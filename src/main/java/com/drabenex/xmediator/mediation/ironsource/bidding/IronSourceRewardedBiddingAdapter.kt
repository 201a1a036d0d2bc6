/*
 * Adapts the ironSource rewarded bidding API to the mediator's RewardedAdapter contract. onLoad
 * checks for a live activity and a bid payload, then asks RewardedAdLoader for an ad. The inner
 * Listener receives that result and stores the ad. onShowed attaches the same Listener to the
 * stored ad and shows it, so display, click, reward and dismissal events come back through
 * showListener and rewardListener. onDestroy detaches the listener and drops the ad, after which
 * isReady reports false until another load succeeds.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceLoadParams
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest
import java.lang.ref.WeakReference

internal class IronSourceRewardedBiddingAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : RewardedAdapter() {

    private var loadCallback: LoadableListener? = null
    private var showCallback: AdapterShowListener? = null

    /**
     * One Listener instance serves as both the loader callback and the loaded ad's event callback,
     * so load and show results pass through the same object.
     */
    private val listener = Listener()
    private var rewardedAd: RewardedAd? = null

    override var loadListener: LoadableListener?
        get() = this.loadCallback
        set(loadListener) { this.loadCallback = loadListener }

    override var showListener: AdapterShowListener?
        get() = this.showCallback
        set(showListener) { this.showCallback = showListener }

    /**
     * True only after a successful load has stored an ad and the SDK reports it ready to show;
     * with no stored ad the safe call yields null, which compares to false.
     */
    override fun isReady(): Boolean = rewardedAd?.isReadyToShow == true

    override fun onDestroy() {
        // Detaching the listener before dropping the reference keeps later SDK callbacks on that
        // ad from reaching this adapter's listeners.
        rewardedAd?.listener = null
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.ironSourceCategory) {
            "Rewarded bidding adapter load() called"
        }

        // The activity is only checked for presence here, and the one used for display is passed
        // to onShowed. If it has been collected, the load fails at once with MISSING_ACTIVITY and
        // no SDK request is made.
        if (activityRef.get() == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_ACTIVITY"
                )
            )
            return
        }

        // A bidding request is built from the payload, so a null payload fails the load with
        // MISSING_PAYLOAD before any request is sent.
        if (loadParams.payload == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_PAYLOAD"
                )
            )
            return
        }

        val adRequest = RewardedAdRequest.Builder(loadParams.instanceId, loadParams.payload).build()
        RewardedAdLoader.loadAd(adRequest, listener)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.ironSourceCategory) {
            "Rewarded bidding adapter onShowed() called"
        }
        // The listener is attached at show time rather than at load. If no ad was stored, both
        // safe calls are skipped and no show callback fires at all.
        rewardedAd?.listener = listener
        rewardedAd?.show(activity)
    }

    private inner class Listener : RewardedAdLoaderListener, RewardedAdListener {
        override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.ironSourceCategory) {
                "onRewardedAdLoaded: ${rewardedAd.adInfo}"
            }

            // Storing the ad before notifying loadListener lets isReady already return true inside
            // onLoaded.
            this@IronSourceRewardedBiddingAdapter.rewardedAd = rewardedAd

            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = rewardedAd.adInfo.adId
                )
            )
        }

        override fun onRewardedAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceCategory) {
                "onRewardedAdLoadFailed: $error"
            }

            // The SDK error code maps to adapterCode and its message to reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    reason = error.errorMessage
                )
            )
        }

        override fun onRewardedAdShown(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.ironSourceCategory) {
                "onRewardedAdShown: ${rewardedAd.adInfo}"
            }

            showListener?.onShowed()
        }

        override fun onRewardedAdFailedToShow(rewardedAd: RewardedAd, error: IronSourceError) {
            XMediatorLogger.warning(Category.ironSourceCategory) {
                "onRewardedAdFailedToShow: rewardedAd=${rewardedAd.adInfo}, $error"
            }

            // Unlike the load failure, the SDK message is passed here as errorName.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = error.errorCode,
                    errorName = error.errorMessage
                )
            )
        }

        override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.ironSourceCategory) {
                "onRewardedAdClicked: ${rewardedAd.adInfo}"
            }

            showListener?.onClicked()
        }

        override fun onUserEarnedReward(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.ironSourceCategory) {
                "onUserEarnedReward: ${rewardedAd.adInfo}"
            }

            // Reward events go to rewardListener rather than showListener, so a missing reward
            // listener silently drops the reward.
            rewardListener?.onEarnReward()
        }

        override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.ironSourceCategory) {
                "onRewardedAdDismissed: ${rewardedAd.adInfo}"
            }

            showListener?.onDismissed()
        }
    }
}
