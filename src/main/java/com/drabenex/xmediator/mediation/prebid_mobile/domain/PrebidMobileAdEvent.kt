/*
 * Receives interstitial lifecycle callbacks from the render activity; onAdFailed gets a short
 * error string.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain

interface PrebidMobileAdEvent {
    fun onAdLoaded()
    fun onAdClosed()
    fun onAdShown()
    fun onAdFailed(pbError: String)
    fun onInterstitialClicked()
}
