package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventDetailsShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Loads details for one placement as soon as it is built. onCleared cancels the scope, so each
 * instance lasts for a single screen.
 */
class EventViewerDetailViewModel(
    placementId: String,
    private val getPlacementDetails: GetPlacementDetails,
    private val coroutineScope: CoroutineScope = CoroutineScope(DispatcherProvider().mainContext.value),
    private val viewerEventMapper: ViewerEventMapper,
) {

    /**
     * Starts empty, so events first emits the mapping of an empty list before any details arrive.
     */
    private val placementDetailsState: MutableStateFlow<List<PlacementDetails>> = MutableStateFlow(listOf())

    val events: Flow<EventDetailsUI> = placementDetailsState.map { data ->
        viewerEventMapper.toDetails(data)
    }

    val shareInfo: Flow<EventDetailsShareInfo> = MutableSharedFlow<List<PlacementDetails>>().asSharedFlow().map {
        EventDetailsShareInfo.from(it)
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: ${exception.message}" }
    }

    init {
        // A loading failure is only logged by the handler, and the state keeps its last value.
        coroutineScope.launch(exceptionHandler) {
            // Each emission replaces the whole list rather than appending to it.
            getPlacementDetails.execute(placementId).collect { placement ->
                placementDetailsState.value = placement
            }
        }
    }

    fun onCleared() {
        // A cancelled scope launches nothing more, so later share clicks do nothing. An injected
        // scope is cancelled as well.
        coroutineScope.cancel()
    }

    fun onShareClicked() {
        coroutineScope.launch(exceptionHandler) {
            var data = placementDetailsState.value
            if (data.isEmpty()) return@launch
        }
    }

}
