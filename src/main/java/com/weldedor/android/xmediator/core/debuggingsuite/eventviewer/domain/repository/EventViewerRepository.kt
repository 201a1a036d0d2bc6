/*
 * Defines the store that the event viewer actions use: saveEvent adds one ViewerEvent, and the two
 * getters return flows of each placement's latest event and of one placement's grouped details.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.flow.Flow

internal interface EventViewerRepository {
    fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>>
    fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>>
    fun saveEvent(event: ViewerEvent)
}
