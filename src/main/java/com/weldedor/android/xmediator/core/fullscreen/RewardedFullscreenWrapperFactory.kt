/*
 * Does for rewarded ads what the interstitial factory does. Each call builds a new Rewarded ad for
 * the placement, using the located service and the DIComponent test and verbose flags. It wraps
 * that ad with the auto-loading listener and the shared notifier for rewarded listeners.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.di.ServiceLocator
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.di.DIComponent
import com.weldedor.android.xmediator.core.fullscreen.rewarded.RewardedWrapper

internal class RewardedFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<RewardedAds.Listener>,
) : FullscreenWrapperFactory<Rewarded> {
    override fun create(
        placementId: String,
        autoLoadingFullscreenListener: AutoLoadingFullscreenListener
    ): FullscreenWrapper<Rewarded> {
        return RewardedWrapper(
            placementId = placementId,
            autoLoadingFullscreenListener = autoLoadingFullscreenListener,
            eventNotifier = eventNotifier,
            ad = Rewarded.create(
                service = ServiceLocator.serviceProvider().provide(),
                placement = placementId,
                isTest = DIComponent.test,
                verbose = DIComponent.verbose
            ),
        )
    }
}
