/*
 * Wraps a Vungle RewardedAd so the mediation core can load, check, show and dispose of one
 * rewarded ad through the RewardedAdapter contract. onLoad builds the ad with a context picked by
 * resolveContext, attaches the single shared rewardedListener and starts the load. The listener
 * turns each SDK callback into a log line plus a call on the inherited load, show or reward
 * listener. isReady, onShowed and onDestroy all act on the stored rewardedAd, so they do nothing
 * useful until onLoad has run.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.Vungle
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleRewardedAdapter(
    private val activityReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams
) : RewardedAdapter() {

    /**
     * Set by onLoad and cleared by onDestroy; while null, isReady reports false and onShowed does
     * nothing.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * One listener object serves every ad this adapter creates; each callback logs and then
     * forwards to the matching inherited listener only if that listener is set, otherwise the
     * event is dropped after logging.
     */
    private val rewardedListener = object : RewardedAdListener {

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.Vungle) { loadedMessage(baseAd) }
            // The creative id reported by the SDK is handed to the core together with the load
            // success.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.Vungle) { loadErrorMessage(adError) }
            // The SDK's own error code and message are carried into RequestFailed, so the core
            // sees the network's failure reason rather than a generic error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adError.code, reason = adError.errorMessage)
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.Vungle) { networkImpressionMessage(baseAd) }
            showListener?.onNetworkImpression()
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.Vungle) { showedMessage(baseAd) }
            showListener?.onShowed()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.Vungle) { showErrorMessage(adError) }
            // Only the error code reaches the show listener; the SDK's message appears only in the
            // warning log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.code))
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.Vungle) { dismissedMessage(baseAd) }
            showListener?.onDismissed()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.Vungle) { clickedMessage(baseAd) }
            showListener?.onClicked()
        }

        // Logged only; no core listener is told when the user leaves the app.
        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.Vungle) { leftApplicationMessage(baseAd) }
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.Vungle) { rewardedMessage(baseAd) }
            rewardListener?.onEarnReward()
        }

        private fun loadedMessage(baseAd: BaseAd) =
            "Rewarded.Loaded for: ${baseAd.placementId}, creativeId: ${baseAd.creativeId}"

        private fun loadErrorMessage(adError: VungleError) =
            "Rewarded.LoadOnError: Code ${adError.code} - ${adError.errorMessage}"

        private fun networkImpressionMessage(baseAd: BaseAd) =
            "Rewarded.OnNetworkImpression for: ${baseAd.placementId}"

        private fun showedMessage(baseAd: BaseAd) =
            "Rewarded.OnShowed for: ${baseAd.placementId}"

        private fun showErrorMessage(adError: VungleError) =
            "Rewarded.ShowOnError: Code ${adError.code}- ${adError.errorMessage}"

        private fun dismissedMessage(baseAd: BaseAd) =
            "Rewarded.OnDismissed for: ${baseAd.placementId}"

        private fun clickedMessage(baseAd: BaseAd) =
            "Rewarded.OnClicked for: ${baseAd.placementId}"

        private fun leftApplicationMessage(baseAd: BaseAd) =
            "Rewarded.OnLeftApplication for: ${baseAd.placementId}"

        private fun rewardedMessage(baseAd: BaseAd) =
            "Rewarded.OnAdRewarded for: ${baseAd.placementId}"
    }

    /**
     * Asks the SDK whether the loaded ad can play right now; with no ad loaded the elvis falls
     * back to false.
     */
    override fun isReady() = rewardedAd?.canPlayAd() ?: false

    override fun onDestroy() {
        // The listener is detached before the reference is dropped, so the SDK no longer holds
        // rewardedListener through this ad.
        rewardedAd?.setAdListener(null)
        rewardedAd = null
    }

    /**
     * Each call builds a fresh RewardedAd; the listener is attached before load() so the load
     * result is delivered to rewardedListener.
     */
    override fun onLoad() {
        val rewardedAd = RewardedAd(resolveContext(), loadParams.placementId)
        rewardedAd.setAdListener(rewardedListener)
        rewardedAd.load(loadParams.adMarkup)

        // Stored after load starts so isReady, onShowed and onDestroy act on the most recently
        // created ad.
        this.rewardedAd = rewardedAd
    }

    override fun onShowed(activity: Activity) {
        // The activity argument is not passed on; the ad plays with the context it was built with
        // in onLoad.
        rewardedAd?.play()
    }

    /**
     * With the flag set the application is used; otherwise the activity is used if it is still
     * alive, else the application, e.g. a collected activity with the flag false still yields the
     * application context.
     */
    private fun resolveContext(): Context = if (loadParams.useApplicationContextForFullscreen) {
        XMediatorLogger.debug(Category.Vungle) { applicationContextMessage() }
        application
    } else {
        activityReference.get() ?: application
    }

    private fun applicationContextMessage() = "Using application context to load rewarded ad."

}
