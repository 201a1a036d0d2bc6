package com.drabenex.xmediator.core.domain.core

import kotlin.time.Duration

/**
 * Exponential backoff: the n-th retry (from 0) waits initialDelay * factor^n, at most maxDelay.
 */
class RetryConfig(val initialDelay: Duration, val factor: Double, val maxDelay: Duration) {
    fun delayOf(attempt: Int): Duration = minOf(initialDelay * Math.pow(factor, attempt.toDouble()), maxDelay)
}
