/*
 * Loads and shows Unity interstitial or rewarded ads for one placement. onLoad claims a key in a
 * process-wide registry, keyed by placement id or, when the unique-request flag is on, by a random
 * id made per adapter, and then starts the Unity load. onShowed posts the show call to the main
 * thread. Unity's load and show callbacks are mapped onto the mediation load, show and reward
 * listeners. onDestroy releases the claim only if this adapter still holds it.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.drabenex.xmediator.mediation.unity.utils.PlacementsInUse
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.UnityAdsShowOptions

import java.util.UUID

internal class UnityFullscreenAdapter(
    private val loadParams: UnityLoadParams,
    private val unityFullscreenUniqueRequestIdEnabled: Boolean,
) : RewardedAdapter() {

    /**
     * Set only after a successful load and never reset afterwards.
     */
    private var isReady: Boolean = false

    override fun isReady() = isReady

    /**
     * Fixed for the adapter's whole life, so the load options and the show options carry the same
     * object id.
     */
    private val requestId: String = UUID.randomUUID().toString()

    private fun createAdLoadOptions(): UnityAdsLoadOptions {
        XMediatorLogger.info(Category.loggerCategory) { adLoadOptionsLog(this@UnityFullscreenAdapter) }
        val options = UnityAdsLoadOptions()
        options.objectId = requestId
        return options
    }

    private fun createAdShowOptions(): UnityAdsShowOptions {
        XMediatorLogger.info(Category.loggerCategory) { adShowOptionsLog(this@UnityFullscreenAdapter) }
        val options = UnityAdsShowOptions()
        options.objectId = requestId
        return options
    }

    override fun onDestroy() {
        // The key is picked the same way as in onLoad, so this adapter releases exactly what it
        // registered.
        val key = if (unityFullscreenUniqueRequestIdEnabled) requestId else loadParams.placementId
        // Checking ownership first keeps a destroyed adapter from releasing a key that another
        // adapter has claimed since.
        if (placementsInUse.isUsedBy(key, this))
            placementsInUse.unregister(key)
    }

    override fun onLoad() {
        // This check always uses the placement id, while the registration below uses the request
        // id when the flag is on. The load fails with ALREADY_LOADED whenever the registry reports
        // the placement as taken.
        if (placementsInUse.isInUse(loadParams.placementId)) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "ALREADY_LOADED"
                )
            )
            return
        }
        if (unityFullscreenUniqueRequestIdEnabled) {
            placementsInUse.register(requestId, this)
            // With the flag on, load options carrying the request id are sent to Unity; with it
            // off, the plain placement load is used.
            UnityAds.load(loadParams.placementId, createAdLoadOptions(), unityLoadListener)
        } else {
            placementsInUse.register(loadParams.placementId, this)
            UnityAds.load(loadParams.placementId, unityLoadListener)
        }
    }

    override fun onShowed(activity: Activity) {
        // The show call is posted to the main looper, so it runs later, after onShowed has
        // returned.
        Handler(Looper.getMainLooper()).post {
            showAd(this, activity)
        }
    }

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            XMediatorLogger.info(Category.loggerCategory) { adLoadedMessage(placementId) }
            isReady = true
            loadListener?.onLoaded()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            XMediatorLogger.info(Category.loggerCategory) { failedToLoadMessage(placementId, error, message) }
            // A failed load keeps its registry claim until onDestroy, and isReady stays false.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.name))
        }

        private fun adLoadedMessage(placementId: String) = "onUnityAdsAdLoaded: $placementId"

        private fun failedToLoadMessage(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) =
            "onUnityAdsFailedToLoad: $placementId - ${error.name} - $message"
    }

    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            XMediatorLogger.warning(Category.loggerCategory) { showFailureMessage(placementId, error, message) }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error.name))
        }

        override fun onUnityAdsShowStart(placementId: String) {
            showListener?.onShowed()
        }

        override fun onUnityAdsShowClick(placementId: String) {
            showListener?.onClicked()
        }

        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            // Only a fully watched ad grants a reward; any other completion state still dismisses,
            // without a reward.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        private fun showFailureMessage(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) = "onUnityAdsShowFailure: $placementId - ${error.name} - $message"
    }

    companion object {
        /**
         * One registry is shared by every adapter instance in the process, which is what lets two
         * adapters see each other's claims.
         */
        private val placementsInUse = PlacementsInUse<UnityFullscreenAdapter>()
        private fun adLoadOptionsLog(adapter: UnityFullscreenAdapter): String =
            "createAdLoadOptions: ${adapter.requestId}"

        private fun adShowOptionsLog(adapter: UnityFullscreenAdapter): String =
            "createAdShowOptions: ${adapter.requestId}"

        /**
         * Lives in the companion but works on the given adapter, sending show options with the
         * same request id only when that adapter's flag is on.
         */
        private fun showAd(adapter: UnityFullscreenAdapter, activity: Activity) {
            if (adapter.unityFullscreenUniqueRequestIdEnabled) {
                UnityAds.show(
                    activity,
                    adapter.loadParams.placementId,
                    adapter.createAdShowOptions(),
                    adapter.unityShowListener,
                )
            } else {
                UnityAds.show(
                    activity,
                    adapter.loadParams.placementId,
                    adapter.unityShowListener,
                )
            }
        }
    }
}
