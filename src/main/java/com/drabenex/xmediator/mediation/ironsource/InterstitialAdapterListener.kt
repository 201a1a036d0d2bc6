package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * One demand-only interstitial adapter's callbacks, which IronSourceInterstitialManager hands on
 * for its instance id.
 */
internal interface InterstitialAdapterListener {
    fun onInterstitialAdClicked(instanceId: String)
    fun onInterstitialAdClosed(instanceId: String)
    fun onInterstitialAdLoadFailed(instanceId: String, ironSourceError: IronSourceError)
    fun onInterstitialAdOpened(instanceId: String)
    fun onInterstitialAdReady(instanceId: String)
    fun onInterstitialAdShowFailed(instanceId: String, ironSourceError: IronSourceError)
}
