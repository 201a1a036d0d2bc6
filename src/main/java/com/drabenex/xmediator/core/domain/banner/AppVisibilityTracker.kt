/*
 * Turns the process lifecycle into a StateFlow shared in scope, which reads Background until the
 * first report arrives.
 */
package com.drabenex.xmediator.core.domain.banner

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Whether the app as a whole is in the foreground, while someone collects state.
 */
internal class AppVisibilityTracker(scope: CoroutineScope = CoroutineScope(Dispatchers.Main)) {
    /**
     * WhileSubscribed() stops the lifecycle collection once no one collects and restarts it for
     * the next collector, keeping the last value in the meantime.
     */
    val state: StateFlow<AppVisibilityState> =
        callbackFlow { collectAppVisibility(ProcessLifecycleOwner.get(), this@AppVisibilityTracker) }
            .stateIn(scope, SharingStarted.WhileSubscribed(), AppVisibilityState.Background)
}
