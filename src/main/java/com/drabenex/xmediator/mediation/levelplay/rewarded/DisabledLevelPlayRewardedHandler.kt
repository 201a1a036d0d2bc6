/*
 * Implements LevelPlayRewarded as a no-op with no state: every member only writes a debug message
 * under the LevelPlay logging category, and isReady always reports false.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.ironsource.mediationsdk.impressionData.ImpressionData

internal class DisabledLevelPlayRewardedHandler: LevelPlayRewarded {
    /**
     * Constant false, so any caller checking readiness sees no rewarded ad available.
     */
    override fun isReady(): Boolean =
        false

    override fun onImpression(impressionData: ImpressionData) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "onAdImpression - Rewarded handler is disabled" }
    }

    override fun registerSdkListener() {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Register - Rewarded handler is disabled" }
    }

    /**
     * Neither listener nor loadParams is used, so no load callback ever fires from here.
     */
    override fun load(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Add - Rewarded handler is disabled" }
    }

    /**
     * Load stored nothing, so there is nothing to detach.
     */
    override fun removeListener(listener: LevelPlayRewardedListenerCallbacks) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Remove - Rewarded handler is disabled" }
    }
}
