/*
 * A use case that passes one placement id to the repository and returns its flow of
 * PlacementDetails unchanged, so callers observe that placement's grouped event history.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import kotlinx.coroutines.flow.Flow

internal class GetPlacementDetails(private val repository: EventViewerRepository) {
    fun execute(placementId: String): Flow<List<PlacementDetails>> =
        repository.getPlacementDetails(placementId)
}
