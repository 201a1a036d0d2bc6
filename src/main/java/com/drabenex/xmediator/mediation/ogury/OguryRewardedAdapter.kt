/*
 * Adapts an Ogury rewarded ad to the mediation RewardedAdapter contract. onLoad builds a fresh ad
 * from the application context and the ad unit id, attaches the single shared listener, then
 * loads. The listener forwards SDK callbacks to the inherited load, show and reward listeners.
 * onShowed, isReady and onDestroy all act on whatever ad onLoad last stored, and the rewardGranted
 * flag is shared across every load and show of this adapter instance.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.content.Context

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

internal class OguryRewardedAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Context,
) : RewardedAdapter() {

    private var rewardedAd: OguryRewardedAd? = null
    /**
     * Only ever set to true, so at most one reward is reported for the lifetime of this adapter,
     * even across several loads.
     */
    private var rewardGranted: Boolean = false

    // In test mode the adunit id gets a "_test" suffix
    private val adunitId: String
        get() = when (loadParams.test) {
            // With adunitId "abc" and test true, the SDK is asked for "abc_test".
            true -> "${loadParams.adunitId}_test"
            false -> loadParams.adunitId
        }

    /**
     * Before any load, or after onDestroy, there is no ad, so the adapter reports not ready.
     */
    override fun isReady() = rewardedAd?.isLoaded ?: false

    override fun onDestroy() {
        // The listener is detached before the reference is dropped, so the discarded ad is no
        // longer wired to this adapter's listeners.
        rewardedAd?.listener = null
        rewardedAd = null
    }

    override fun onLoad() {
        adunitId.let { adUnitId ->
            XMediatorLogger.debug(Category.oguryCategory) { "Rewarded - Loading adunit $adUnitId" }
            // The listener is attached before load() runs, so the load result has a receiver.
            rewardedAd = OguryRewardedAd(applicationContext, adUnitId).apply {
                listener = rewardedListener
            }
            rewardedAd?.load()
        }
    }

    override fun onShowed(activity: Activity) {
        // If no ad is stored, nothing is shown and no show callback fires.
        this.rewardedAd?.show()
    }

    /**
     * This property is initialized when the adapter is constructed, so it is already set by the
     * time onLoad reads it.
     */
    private val rewardedListener: OguryRewardedAdListener = object : OguryRewardedAdListener {

        override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
            XMediatorLogger.info(Category.oguryCategory) { "Rewarded - onAdRewarded" }

            // If the SDK fires onAdRewarded twice, onEarnReward runs once and the second call is
            // only logged.
            if (!rewardGranted) {
                rewardListener?.onEarnReward()
                rewardGranted = true
            }
        }

        override fun onAdClicked(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.debug(Category.oguryCategory) { "Rewarded - onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.debug(Category.oguryCategory) { "Rewarded - onAdClosed" }
            showListener?.onDismissed()
        }

        override fun onAdError(rewardedAd: OguryRewardedAd, error: OguryAdError) {
            // Load errors fail the load and show errors fail the show; any other error type is
            // silently dropped.
            when (error.type) {
                OguryAdError.Type.LOAD_ERROR -> {
                    XMediatorLogger.info(Category.oguryCategory) { "Rewarded - load onAdError: ${error.code} - ${error.message}" }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code))
                }

                OguryAdError.Type.SHOW_ERROR -> {
                    XMediatorLogger.warning(Category.oguryCategory) { "Rewarded - show onAdError: ${error.code} - ${error.message}" }
                    showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code))
                }

                else -> {}
            }
        }

        override fun onAdImpression(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.info(Category.oguryCategory) { "Rewarded - onAdImpression" }
            // A single SDK impression is reported both as the ad being shown and as a network
            // impression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdLoaded(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.info(Category.oguryCategory) { "Rewarded - onAdLoaded" }
            loadListener?.onLoaded()
        }
    }
}
