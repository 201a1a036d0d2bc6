/*
 * Connects one ironSource demand-only interstitial instance to the mediation adapter contract.
 * onLoad installs the shared IronSourceInterstitialManager as the SDK's interstitial listener,
 * claims the instance id for this adapter's Listener, and then starts the load. SDK callbacks
 * reach the manager, which routes them by instance id to Listener. Listener forwards them to the
 * load and show listeners inherited from InterstitialAdapter. onDestroy releases the claim so
 * another adapter can load the same id.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

internal class IronSourceInterstitialAdapter(
    private val activityReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : InterstitialAdapter() {

    inner class Listener : InterstitialAdapterListener {
        override fun onInterstitialAdClicked(instanceId: String) {
            showListener?.onClicked()
        }

        override fun onInterstitialAdClosed(instanceId: String) {
            showListener?.onDismissed()
        }

        override fun onInterstitialAdLoadFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onInterstitialAdLoadFailed: ${ironSourceError.errorMessage} - $loadParams" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(ironSourceError.errorCode, reason = ironSourceError.errorMessage)
            )
        }

        override fun onInterstitialAdOpened(instanceId: String) {
            showListener?.onShowed()
        }

        override fun onInterstitialAdReady(instanceId: String) {
            loadListener?.onLoaded()
        }

        override fun onInterstitialAdShowFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.warning(Category.ironSourceCategory) { "onInterstitialAdShowFailed: ${ironSourceError.errorMessage} - $loadParams" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(ironSourceError.errorCode))
        }
    }

    /**
     * Kept in a field because the manager holds only a weak reference; this strong reference keeps
     * callbacks arriving for as long as the adapter is alive.
     */
    private val listener = Listener()

    override fun isReady(): Boolean {
        return IronSource.isISDemandOnlyInterstitialReady(loadParams.instanceId)
    }

    override fun onDestroy() {
        // The entry is removed only if it still points at this listener, so destroying an older
        // adapter leaves a newer adapter's registration in place.
        IronSourceInterstitialManager.unregister(loadParams.instanceId, listener)
    }

    override fun onLoad() {
        // Set on every load, before any check, so the SDK's single interstitial listener is the
        // manager that fans callbacks out by instance id.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)
        val activity = activityReference.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        } else if (IronSourceInterstitialManager.tryRegister(loadParams.instanceId, listener)) {
            // A non-null payload selects the markup-based load; when no payload is present, the
            // instance is loaded directly.
            if (loadParams.payload != null) {
                IronSource.loadISDemandOnlyInterstitialWithAdm(activity, loadParams.instanceId, loadParams.payload)
            } else {
                IronSource.loadISDemandOnlyInterstitial(activity, loadParams.instanceId)
            }
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        IronSource.showISDemandOnlyInterstitial(loadParams.instanceId)
    }
}
