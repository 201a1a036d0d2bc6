package com.drabenex.xmediator.core.domain.core

/**
 * Wall-clock milliseconds since the epoch.
 */
class SystemTimeProvider : TimeProvider {
    override val time: Long? get() = now()
    override fun now(): Long = System.currentTimeMillis()
}
