/*
 * Public entry point for banners. create delegates to BannerWrapperFactory, and listener
 * registration goes to the shared BannerEventNotifier, which delivers events from all banners.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory

/**
 * The app's banners: create one per placement, put its view on screen and load it; the listeners
 * hear every banner's events.
 */
class BannerAds(
    private val eventNotifier: BannerEventNotifier,
    private val bannerWrapperFactory: BannerWrapperFactory,
) {
    /**
     * Each callback carries the placement id, so a single listener can serve all placements.
     */
    interface Listener {
        fun onClicked(placementId: String)
        fun onImpression(placementId: String, impressionData: ImpressionData)
        fun onLoaded(placementId: String, loadResult: LoadResult)
    }

    /**
     * Returns a new wrapper on each call; the wrapper is not kept here.
     */
    fun create(placementId: String, size: Banner.Size): BannerWrapper = bannerWrapperFactory.create(placementId, size)

    fun addListener(listener: Listener) = eventNotifier.addListener(listener)

    fun removeListener(listener: Listener) = eventNotifier.removeListener(listener)
}
