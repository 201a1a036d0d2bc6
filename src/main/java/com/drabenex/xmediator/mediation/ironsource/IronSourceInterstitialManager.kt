/*
 * Serves as the single SDK-facing receiver for demand-only interstitial callbacks, and every
 * interstitial adapter shares it. Each callback looks up the listener registered under its
 * instance id and forwards the call unchanged. If no adapter registered that id, or its listener
 * has been garbage collected, the event is dropped. Listeners are added and removed through the
 * inherited tryRegister and unregister.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal object IronSourceInterstitialManager : IronSourceManager<InterstitialAdapterListener>(),
    ISDemandOnlyInterstitialListener {

    override fun onInterstitialAdClicked(instanceId: String) {
        getListener(instanceId)?.onInterstitialAdClicked(instanceId)
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        getListener(instanceId)?.onInterstitialAdClosed(instanceId)
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        getListener(instanceId)?.onInterstitialAdLoadFailed(instanceId, error)
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        getListener(instanceId)?.onInterstitialAdOpened(instanceId)
    }

    override fun onInterstitialAdReady(instanceId: String) {
        getListener(instanceId)?.onInterstitialAdReady(instanceId)
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        getListener(instanceId)?.onInterstitialAdShowFailed(instanceId, error)
    }
}
