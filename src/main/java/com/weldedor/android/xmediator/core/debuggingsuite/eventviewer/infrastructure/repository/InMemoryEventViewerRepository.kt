/*
 * Keeps every saved ViewerEvent in a single MutableStateFlow list and derives both read views from
 * it with flow map operators. Each saveEvent publishes a new list, so active collectors of either
 * view recompute. Events live only in memory, for as long as this instance exists.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

internal class InMemoryEventViewerRepository : EventViewerRepository {
    private val events = MutableStateFlow<List<ViewerEvent>>(emptyList())

    override fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>> =
        events.map { it.filter { it.placementId == placementId } }
            .map { placements ->
                placements.groupBy { event -> event.uuid ?: event.lifecycleId ?: "" }
                    .values
                    .map { events ->
                        val uuid = events.firstNotNullOfOrNull { it.uuid }
                        val lifecycleId = events.firstNotNullOfOrNull { it.lifecycleId }
                        PlacementDetails(
                            placementId = placementId,
                            uuid = uuid,
                            lifecycleId = lifecycleId,
                            events = events.sortedByDescending { it.timestamp },
                        )
                    }
                    .sortedByDescending { it.mostRecentEvent.timestamp }
            }

    /**
     * Drops StartedBuffering events, then sorts newest first, and distinctBy keeps the first, and
     * so newest, event per placement. For example, Loaded at t=5 and StartedBuffering at t=9 yield
     * the t=5 event.
     */
    override fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>> =
        events.map { eventList ->
            eventList.filterNot { it.type == ViewerEvent.Type.StartedBuffering }
                .sortedByDescending { it.timestamp }
                .distinctBy { it.placementId }
        }

    override fun saveEvent(event: ViewerEvent) {
        // Builds a new list with the event appended; assigning it to value publishes it to both
        // derived flows.
        events.value = events.value + event
    }
}
