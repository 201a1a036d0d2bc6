/*
 * Makes a fullscreen ad of the rewarded type whose adapters come from each network's rewarded
 * factory, while loading, showing and impressions come from Interstitial. The reward reaches a
 * Rewarded.Listener through the reward listener that Interstitial.show sets on rewarded adapters.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.WaterfallService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.lang.ref.WeakReference

/**
 * A fullscreen ad that rewards the user: an Interstitial loaded through its networks' rewarded
 * adapters, whose listener also hears the reward.
 */
class Rewarded private constructor(service: WaterfallService, placementId: String, isTest: Boolean, verbose: Boolean) :
    Interstitial(service, placementId, isTest, verbose, AdType.REWARDED) {

    /**
     * Given through setListener; Interstitial.show casts the listener to this type to deliver the
     * reward.
     */
    interface Listener : Interstitial.Listener {
        fun onEarnedReward()
    }

    /**
     * This is the only change from Interstitial: the factory used by load now builds a rewarded
     * adapter.
     */
    override suspend fun createAdapter(
        network: MediationNetwork,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = network.createRewardedAdapter(params, application, activity)

    companion object {
        @JvmStatic
        fun create(service: WaterfallService, placement: String, isTest: Boolean, verbose: Boolean) =
            Rewarded(service, placement, isTest, verbose)
    }
}
