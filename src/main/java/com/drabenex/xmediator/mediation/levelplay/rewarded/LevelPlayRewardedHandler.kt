/*
 * Process-wide entry point for rewarded video that passes every call to a delegate it can swap
 * out. configure picks the manual or automatic delegate from the init params, sets the init price
 * floor and registers the SDK listener on the new delegate. load applies the per-load price floor
 * first, then delegates. Any call made before configure, or while the new rewarded API toggle is
 * on, goes to the disabled delegate.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitParams
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.LevelPlayToggles
import com.drabenex.xmediator.mediation.levelplay.setPriceFloorForAdType
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData

internal object LevelPlayRewardedHandler : LevelPlayRewarded {

    // Delegate chosen in configure; stays disabled until then
    private var handler: LevelPlayRewarded = DisabledLevelPlayRewardedHandler()

    override fun onImpression(impressionData: ImpressionData) {
        handler.onImpression(impressionData)
    }

    override fun registerSdkListener() {
        handler.registerSdkListener()
    }

    override fun load(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams) {
        // The load's own price floor is applied for REWARDED_VIDEO before the delegate starts
        // loading, so it comes after the floor set in configure.
        setPriceFloorForAdType(IronSource.AD_UNIT.REWARDED_VIDEO, loadParams.priceFloor)
        handler.load(listener, loadParams)
    }

    override fun removeListener(listener: LevelPlayRewardedListenerCallbacks) {
        handler.removeListener(listener)
    }

    fun configure(initParams: LevelPlayInitParams) {
        // The delegate is replaced only while LevelPlayToggles.useNewRewardedAPI is false. Otherwise
        // the disabled delegate stays.
        if (!LevelPlayToggles.useNewRewardedAPI) {
            // For example, automaticRewardedDisabled = true selects the manual delegate and false
            // selects the automatic one.
            if (initParams.automaticRewardedDisabled) {
                handler = LevelPlayManualRewardedHandler()
            } else {
                handler = LevelPlayAutomaticRewardedHandler()
            }
            setPriceFloorForAdType(IronSource.AD_UNIT.REWARDED_VIDEO, initParams.priceFloor)
            // handler was reassigned above, so this registerSdkListener runs on the new delegate.
            registerSdkListener()
        }
    }

    override fun isReady(): Boolean {
        return handler.isReady()
    }
}
