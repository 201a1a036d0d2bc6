/*
 * Rewarded video events that LevelPlayRewardedHandler delivers to a listener registered through
 * load. The adapter's Listener maps each event to a core callback. Nullable parameters may arrive
 * null, while onAdClicked's placement and onImpression's data are declared non-null.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

interface LevelPlayRewardedListenerCallbacks {
    fun onImpression(impressionData: ImpressionData)
    fun onAdClicked(placement: Placement, adInfo: AdInfo?)
    fun onAdClosed(adInfo: AdInfo?)
    fun onAdLoadFailed(error: IronSourceError?)
    fun onAdOpened(adInfo: AdInfo?)
    fun onAdReady(adInfo: AdInfo?)
    fun onAdRewarded(placement: Placement?, adInfo: AdInfo?)
    fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?)
}
