package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * The rewarded placements of the app: each placement loaded once keeps an ad loaded.
 */
class RewardedAds internal constructor(
    private val fullscreenNotifier: FullscreenEventNotifier<Listener>,
    private val fullscreenAds: FullscreenAds<Rewarded>,
) {
    interface Listener : FullscreenListener {
        fun onEarnedReward(placementId: String)
    }

    fun addListener(listener: Listener) = fullscreenNotifier.addListener(listener)

    fun removeListener(listener: Listener) = fullscreenNotifier.removeListener(listener)

    fun load(placementId: String) = fullscreenAds.load(placementId)

    fun isReady(): Boolean = fullscreenAds.isReady

    fun isReady(placementId: String): Boolean = fullscreenAds.isReady(placementId)

    /** Shows the ready ad with the highest ecpm; with none ready, nothing shows. */
    @JvmOverloads
    fun show(activity: Activity, adSpace: String? = null) {
        fullscreenAds.show(activity, adSpace)
    }

    @JvmOverloads
    fun show(placementId: String, activity: Activity, adSpace: String? = null) {
        fullscreenAds.show(placementId, activity, adSpace).fold({ fullscreenNotifier.onFailedToShow(placementId, it) }, {})
    }
}
