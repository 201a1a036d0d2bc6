package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.LoadResult

/**
 * The events that make a placement load again.
 */
interface AutoLoadingFullscreenListener {
    fun onDismissed()
    fun onFailedToLoad()
    fun onFailedToShow()
    fun onLoaded(loadResult: LoadResult)
}
