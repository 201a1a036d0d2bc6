/*
 * Ties one Banner to a placement id. It replaces the banner's listener so that clicks, impressions
 * and loads reach the shared BannerEventNotifier tagged with that id. It also passes load, view
 * and adSpace straight through to the banner.
 */
package com.weldedor.android.xmediator.core.banner

import android.view.View

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult

class BannerWrapper(
    private val eventNotifier: BannerEventNotifier,
    private val placementId: String,
    private val banner: Banner,
) {

    init {
        // This assignment replaces any listener already on the banner; one set later on the banner
        // would likewise cut off this forwarding.
        banner.listener = object : Banner.Listener {
            override fun onClicked() {
                eventNotifier.onClicked(placementId)
            }

            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
            }

            override fun onImpression(impressionData: ImpressionData) {
                eventNotifier.onImpression(placementId, impressionData)
            }

            override fun onLoaded(loadResult: LoadResult) {
                eventNotifier.onLoaded(placementId, loadResult)
            }
        }
    }

    @Suppress("unused")
    fun load() = banner.load()

    @Suppress("unused")
    val view: View
        get() = banner.view

    @Suppress("unused")
    var adSpace: String?
        get() = banner.adSpace
        set(value) {
            // Ad space is stored only on the banner; the wrapper keeps no copy of its own.
            banner.adSpace = value
        }
}
