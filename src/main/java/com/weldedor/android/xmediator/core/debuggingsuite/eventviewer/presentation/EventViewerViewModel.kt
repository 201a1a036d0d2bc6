/*
 * Turns the latest-events use case into a UI-facing flow. On construction it launches a collector
 * in the given scope that copies each emitted event list into a state flow, and latestEvents
 * passes every value of that state through the mapper. Collection failures are logged under the
 * debugging-suite category instead of propagating. onCleared cancels the scope, which ends
 * collection for good.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerViewModel(
    private val getLatestEventsUseCase: GetLatestEvents,
    private val coroutineScope: CoroutineScope = CoroutineScope(DispatcherProvider().mainContext.value),
    private val eventMapper: ViewerEventMapper,
) {
    /**
     * Starts empty, so a collector first sees the mapping of an empty list; a state flow skips a
     * new list equal to the current one.
     */
    private val _events = MutableStateFlow<List<ViewerEvent>>(emptyList())
    val latestEvents: Flow<List<ViewerEventUI>> = _events.map { eventList ->
        eventMapper.toUI(eventList)
    }

    init {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            XMediatorLogger.error(Category.debuggingSuite) {
                "Error getting latest events: ${throwable.message}"
            }
        }
        // Collection starts at construction, not on subscription, so only the newest list is kept
        // for later collectors.
        coroutineScope.launch(coroutineExceptionHandler) {
            getLatestEventsUseCase.execute().collect { newEvents ->
                _events.value = newEvents
            }
        }
    }

    fun onCleared() {
        coroutineScope.cancel()
    }
}
