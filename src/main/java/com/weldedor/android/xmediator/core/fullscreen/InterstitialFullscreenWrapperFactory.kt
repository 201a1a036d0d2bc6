/*
 * Supplies AutoLoadingFullscreen with interstitial wrappers. Each call creates a new Interstitial
 * for the placement, using the service from the service locator and the test and verbose flags
 * from DIComponent. It wraps that ad with the placement's auto-loading listener and the shared
 * interstitial event notifier.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.di.ServiceLocator
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.di.DIComponent
import com.weldedor.android.xmediator.core.fullscreen.interstitial.InterstitialWrapper

internal class InterstitialFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>,
) : FullscreenWrapperFactory<Interstitial> {
    override fun create(
        placementId: String,
        autoLoadingFullscreenListener: AutoLoadingFullscreenListener
    ): FullscreenWrapper<Interstitial> {
        return InterstitialWrapper(
            placementId = placementId,
            autoLoadingFullscreenListener = autoLoadingFullscreenListener,
            eventNotifier = eventNotifier,
            ad = Interstitial.create(
                service = ServiceLocator.serviceProvider().provide(),
                placement = placementId,
                isTest = DIComponent.test,
                verbose = DIComponent.verbose
            ),
        )
    }
}
