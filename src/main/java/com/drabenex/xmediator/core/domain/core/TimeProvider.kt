package com.drabenex.xmediator.core.domain.core

/**
 * time is null where a clock can't be read; now() always answers.
 */
interface TimeProvider {
    val time: Long?
    fun now(): Long
}
