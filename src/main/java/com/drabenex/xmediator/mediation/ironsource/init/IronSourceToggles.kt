/*
 * Holds three process-wide bidding flags that `initialize` overwrites from parsed params before
 * the SDK starts.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams

/**
 * New-bidding flags taken from the init params; all enabled by default.
 */
internal object IronSourceToggles {
    var interstitialEnabled = true
        private set
    var rewardedEnabled = true
        private set
    var bannerEnabled = true
        private set

    /**
     * Each call replaces all three flags at once, so the most recent init attempt decides them,
     * whether or not its SDK init succeeded.
     */
    fun applyParams(initParams: IronSourceInitParams) {
        interstitialEnabled = initParams.newBiddingApiItt
        rewardedEnabled = initParams.newBiddingApiRew
        bannerEnabled = initParams.newBiddingApiBan
    }
}
