/*
 * Holds two millisecond timestamps; duration is end minus start, negative when end comes first.
 */
package com.drabenex.xmediator.core.domain.core

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class TimeMeasurement private constructor(val start: Long, val end: Long) {
    val duration: Duration get() = (end - start).milliseconds

    companion object {
        fun of(start: Long, end: Long) = TimeMeasurement(start, end)
    }
}
