/*
 * Abstracts clock reads: monotonic elapsed time and current wall-clock time.
 */
package app.time

import kotlin.time.Duration

interface TimeSource {
    fun elapsedRealtime(): Duration

    fun currentTime(): Long
}
