package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.ironsource.mediationsdk.impressionData.ImpressionData

/**
 * Rewarded ad contract; load and removeListener both take the callbacks receiving its events.
 */
internal interface LevelPlayRewarded {
    fun isReady(): Boolean
    fun load(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams)
    fun removeListener(listener: LevelPlayRewardedListenerCallbacks)
    fun registerSdkListener()
    fun onImpression(impressionData: ImpressionData)
}
