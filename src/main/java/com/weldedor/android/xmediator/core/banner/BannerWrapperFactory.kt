/*
 * Builds BannerWrapper instances that all share one BannerEventNotifier, so every placement
 * reports to the same listeners.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.di.ServiceLocator
import com.weldedor.android.xmediator.core.di.DIComponent

class BannerWrapperFactory(private val eventNotifier: BannerEventNotifier) {

    /**
     * The banner comes from Banner.create, with the service locator's provider and the test and
     * verbose flags read from DIComponent at creation time.
     */
    fun create(placementId: String, size: Banner.Size) = BannerWrapper(
        eventNotifier,
        placementId,
        Banner.create(
            ServiceLocator.serviceProvider().provide(),
            placementId,
            size,
            DIComponent.test,
            DIComponent.verbose,
        ),
    )
}
