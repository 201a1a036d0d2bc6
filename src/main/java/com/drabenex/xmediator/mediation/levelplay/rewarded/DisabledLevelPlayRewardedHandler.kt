package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.ironsource.mediationsdk.impressionData.ImpressionData

/**
 * No-op LevelPlayRewarded: every method only writes a debug log and keeps no state.
 */
internal class DisabledLevelPlayRewardedHandler: LevelPlayRewarded {
    /**
     * Always false, so this handler never reports an ad ready to show.
     */
    override val isReady: Boolean
        get() = false

    override fun onAdImpression(impressionData: ImpressionData) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "onAdImpression - Rewarded handler is disabled" }
    }

    override fun register() {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Register - Rewarded handler is disabled" }
    }

    /**
     * The listener is not stored, so it never receives any callback.
     */
    override fun add(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Add - Rewarded handler is disabled" }
    }

    override fun remove(listener: LevelPlayRewardedListenerCallbacks) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Remove - Rewarded handler is disabled" }
    }
}
