/*
 * Turns a LifecycleOwner's pause and resume events into AppVisibilityState values sent on a
 * producer channel, for use inside a callbackFlow or channelFlow builder. The observer is
 * registered first and the current state is sent at once, so collectors start with a value.
 * awaitClose keeps the producer alive until the channel closes, then the observer is removed.
 */
package com.drabenex.xmediator.core.domain.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

/**
 * The OnLifecycleEvent annotation used below is deprecated in androidx lifecycle, which is why the
 * warning is suppressed.
 */
@Suppress("DEPRECATION")
internal suspend fun ProducerScope<AppVisibilityState>.collectAppVisibility(
    owner: LifecycleOwner,
    appVisibilityState: AppVisibilityTracker
) {
    val lifecycleObserver = object: LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            trySendBlocking(AppVisibilityState.Background)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            trySendBlocking(AppVisibilityState.Foreground)
        }
    }
    owner.lifecycle.addObserver(lifecycleObserver)
    // Emit the current state right away so collectors don't wait for the next lifecycle event
    trySendBlocking(
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            AppVisibilityState.Foreground else AppVisibilityState.Background
    )

    // Without awaitClose the producer block would return and the flow would complete right after
    // the first emission.
    awaitClose {
        owner.lifecycle.removeObserver(lifecycleObserver)
    }
}
