package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.ironsource.mediationsdk.impressionData.ImpressionData

/**
 * Rewarded ad contract; load and show both take the callbacks receiving its events.
 */
internal interface LevelPlayRewarded {
    fun isReady(): Boolean
    fun load(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams)
    fun show(listener: LevelPlayRewardedListenerCallbacks)
    fun destroy()
    fun onImpression(impressionData: ImpressionData)
}
