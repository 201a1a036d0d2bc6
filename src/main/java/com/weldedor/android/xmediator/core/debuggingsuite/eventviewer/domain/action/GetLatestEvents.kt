/*
 * A use case that hands callers the repository's flow of each placement's latest event, unchanged,
 * straight from getPlacementsLatestEvents.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import kotlinx.coroutines.flow.Flow

internal class GetLatestEvents(private val repository: EventViewerRepository) {
    fun execute(): Flow<List<ViewerEvent>> =
        repository.getPlacementsLatestEvents()
}
