/*
 * Counts an interval in one-second ticks on its own scope and then runs a task. canRun's values
 * are mirrored into canCount, and pause and resume hold the countdown without losing ticks already
 * counted.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Runs a task once after an interval of running time: time counts only while canRun says so
 * (the banner visible in a foreground app) and the timer is not paused.
 */
class RefreshTimer(context: CoroutineContext, private val taskName: String, private val uuid: String, canRun: Flow<Boolean>) {
    private val scope = CoroutineScope(context)
    /**
     * False until canRun emits, so no tick passes before the first true.
     */
    private val canCount = MutableStateFlow(false)
    private val paused = MutableStateFlow(false)
    private var job: Job? = null

    init {
        scope.launch { canRun.collect { canCount.value = it } }
    }

    fun start(interval: Duration, task: suspend () -> Unit) {
        // A new start drops the pending countdown; the new one begins from the full interval.
        job?.cancel()
        job = scope.launch {
            var left = interval
            while (left > Duration.ZERO) {
                // Suspends until counting is allowed and not paused; a tick already begun finishes
                // even if that changes mid-tick.
                combine(canCount, paused) { counting, isPaused -> counting && !isPaused }.first { it }
                delay(TICK)
                // Counts whole ticks only: a 2.5 s interval leaves 1.5, 0.5, then -0.5, so the
                // task runs after three counted seconds.
                left -= TICK
            }
            XMediatorLogger.debug(Category.banner) { "($uuid) $taskName" }
            task()
        }
    }

    fun resume() {
        paused.value = false
    }

    fun pause() {
        paused.value = true
    }

    private companion object {
        val TICK = 1.seconds
    }
}
