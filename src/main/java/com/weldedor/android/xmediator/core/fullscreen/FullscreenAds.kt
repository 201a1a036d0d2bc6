/*
 * Maps each placement id to its AutoLoadingFullscreen and answers readiness and show requests,
 * either for one placement or across all of them. Only load(placementId) adds entries, so show
 * returns NotRequested for a placement that was never loaded and Loading while its ad is not
 * ready.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import java.util.concurrent.ConcurrentHashMap

internal class FullscreenAds<T>(
    private val autoLoadingAdFactory: AutoLoadingAdFactory<T>,
) {
    private val fullscreens: ConcurrentHashMap<String, AutoLoadingFullscreen<T>> = ConcurrentHashMap()

    fun isReady(placementId: String): Boolean {
        val fullscreen = fullscreens[placementId] ?: return false
        return fullscreen.isReady
    }

    fun show(placementId: String, activity: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        val fullscreen = fullscreens[placementId] ?: return error(ShowError.NotRequested)
        if (fullscreen.isReady.not()) {
            return error(ShowError.Loading)
        }
        fullscreen.show(activity, adSpace)
        return success(Unit)
    }

    val isReady: Boolean get() {
        if (fullscreens.isEmpty()) return false
        return fullscreens.any { (_, ad) -> ad.isReady }
    }

    /**
     * Across placements the ready ad with the highest ecpm is shown. For example, with ready ads
     * at 0.5 and 1.2 the 1.2 ad wins. A FAST ad still waiting for its eCPM ranks at 0.
     */
    fun show(activity: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        if (fullscreens.isEmpty()) return error(ShowError.NotRequested)
        val ad = fullscreens.values
            .filter { it.isReady }
            .maxByOrNull { it.ecpm } ?: return error(ShowError.Loading)
        ad.show(activity, adSpace)
        return success(Unit)
    }

    fun load(placementId: String) {
        // A repeated load for the same placement does nothing, because the stored ad already
        // reloads itself.
        if (fullscreens.containsKey(placementId)) {
            return
        }

        val ad = autoLoadingAdFactory.create(placementId)
        ad.load()
        fullscreens[placementId] = ad
    }
}
