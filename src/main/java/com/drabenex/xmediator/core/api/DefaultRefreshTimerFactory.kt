/*
 * Builds refresh timers that get a visibility signal made by combining an app-level visibility
 * flow with a view-level one. The factory holds a single app visibility tracker, and every timer
 * it creates shares it. Each timer gets its own view visibility flow.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.AppVisibilityTracker
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.ViewVisibilityState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class DefaultRefreshTimerFactory(
    val appVisibilityTracker: AppVisibilityTracker = AppVisibilityTracker()
) : RefreshTimerFactory {
    override fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<ViewVisibilityState>
    ): RefreshTimer {
        // Emits true only while the app is in the foreground and the view is shown. For example, a
        // foreground app with a hidden view yields false.
        val visibilityFlow = combine(
            appVisibilityTracker.state,
            viewVisibilityStateFlow
        ) { appVisibilityState, viewVisibilityState ->
            appVisibilityState == AppVisibilityState.Foreground &&
                    viewVisibilityState == ViewVisibilityState.Shown
        }
        return RefreshTimer(coroutineContext, taskName, uuid, visibilityFlow)
    }
}
