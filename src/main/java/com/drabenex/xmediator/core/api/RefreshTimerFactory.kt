/*
 * Contract for creating a banner refresh timer from a coroutine context, a task name, an
 * identifier and a flow of the view's visibility state.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.ViewVisibilityState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow

interface RefreshTimerFactory {
    fun create(
        coroutineContext: CoroutineContext,
        taskName: String,
        uuid: String,
        viewVisibilityStateFlow: StateFlow<ViewVisibilityState>
    ): RefreshTimer
}
