package app.time

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SystemTimeSource : TimeSource {
    /**
     * Monotonic time since the Device has been started.
     */
    override fun elapsedRealtime(): Duration {
        // Counts time spent in deep sleep and is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime().milliseconds
    }

    /**
     * Returns the current time in microseconds.
     */
    override fun currentTime(): Long {
        // Millisecond resolution scaled to microseconds, so 1,500 ms becomes 1,500,000.
        return System.currentTimeMillis() * 1000
    }

    companion object
}
