package com.drabenex.xmediator.core.domain.core

import java.util.concurrent.atomic.AtomicInteger

/**
 * Each retry waits longer than the one before; stop ends the cycle, so the next retry starts again
 * from the first delay.
 */
class RetryPolicy(private val config: RetryConfig, private val scheduler: RetryScheduler) {
    private val attempt = AtomicInteger(0)

    fun retry(block: () -> Unit) {
        scheduler.schedule(config.delayOf(attempt.getAndIncrement()), block)
    }

    fun stop() {
        attempt.set(0)
        scheduler.cancel()
    }
}
