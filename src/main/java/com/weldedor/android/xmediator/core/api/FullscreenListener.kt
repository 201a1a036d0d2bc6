package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Events of the fullscreen ads of every placement, each with its placement id.
 */
interface FullscreenListener {
    fun onClicked(placementId: String)
    fun onDismissed(placementId: String)
    fun onFailedToShow(placementId: String, showError: ShowError)
    fun onImpression(placementId: String, impressionData: ImpressionData)
    fun onLoaded(placementId: String, loadResult: LoadResult)
    fun onShowed(placementId: String)
}
