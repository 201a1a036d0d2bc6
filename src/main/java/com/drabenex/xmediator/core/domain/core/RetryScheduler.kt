/*
 * Holds at most one job, swapped under the instance lock by schedule and cancel.
 */
package com.drabenex.xmediator.core.domain.core

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs one pending block at a time on scope: scheduling again replaces the pending one.
 */
class RetryScheduler(private val scope: CoroutineScope, private val tag: String) {
    private var job: Job? = null

    @Synchronized
    fun schedule(delay: Duration, block: () -> Unit) {
        // Cancelling drops a block still waiting out its delay; block is not a suspending call, so
        // once it is running it finishes.
        job?.cancel()
        XMediatorLogger.debug { "(RetryScheduler $tag) next try in $delay" }
        job = scope.launch {
            delay(delay)
            block()
        }
    }

    @Synchronized
    fun cancel() {
        job?.cancel()
        job = null
    }
}
