/*
 * Sends fullscreen ad events to every registered listener. Each add, remove and dispatch is passed
 * to the executor as a task, and the default executor runs these on the main thread in the order
 * they were posted. Listeners are notified in the order they were added.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.FullscreenListener
import java.util.LinkedHashSet
import java.util.concurrent.Executor

class FullscreenEventNotifier<T : FullscreenListener>(
    private val executor: Executor = MainThreadExecutor(),
) {

    /**
     * Adding the same listener twice has no effect, and iteration follows insertion order.
     */
    internal val listeners: MutableSet<T> = LinkedHashSet()

    fun addListener(listener: T) = runOnMainThread {
        listeners.add(listener)
    }

    fun removeListener(listener: T) = runOnMainThread {
        listeners.remove(listener)
    }

    fun onClicked(placementId: String) = runOnMainThread {
        for (listener in listeners) {
            listener.onClicked(placementId)
        }
    }

    fun onDismissed(placementId: String) = runOnMainThread {
        for (listener in listeners) {
            listener.onDismissed(placementId)
        }
    }

    fun onFailedToShow(placementId: String, showError: ShowError) = runOnMainThread {
        for (listener in listeners) {
            listener.onFailedToShow(placementId, showError)
        }
    }

    fun onImpression(placementId: String, impressionData: ImpressionData) = runOnMainThread {
        for (listener in listeners) {
            listener.onImpression(placementId, impressionData)
        }
    }

    fun onLoaded(placementId: String, loadResult: LoadResult) = runOnMainThread {
        for (listener in listeners) {
            listener.onLoaded(placementId, loadResult)
        }
    }

    fun onShowed(placementId: String) = runOnMainThread {
        for (listener in listeners) {
            listener.onShowed(placementId)
        }
    }

    /**
     * With the default executor the task is posted rather than run inline, so this returns before
     * any listener is called, even when called on the main thread.
     */
    internal fun runOnMainThread(runnable: () -> Unit) {
        executor.execute {
            runnable()
        }
    }
}
