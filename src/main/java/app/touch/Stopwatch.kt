package app.touch

import java.util.concurrent.TimeUnit

class Stopwatch {
    private val clock = NanoClock()

    private var isRunning = false
    private var accumulatedNanos = 0L
    private var startTick = 0L

    private fun checkState(state: Boolean, message: Any) {
        check(state) { message.toString() }
    }

    /**
     * Running example: accumulated 0, started at tick 1,000,000,000, now 1,250,000,000 gives
     * 250,000,000 ns.
     */
    private fun elapsedNanos(): Long {
        return if (isRunning) {
            clock.now() - startTick + accumulatedNanos
        } else {
            accumulatedNanos
        }
    }

    fun elapsed(desiredUnit: TimeUnit = TimeUnit.MILLISECONDS): Long {
        // Conversion truncates, so 250,999,999 ns reads as 250 ms.
        return desiredUnit.convert(elapsedNanos(), TimeUnit.NANOSECONDS)
    }

    /**
     * startTick is left as is because start() always overwrites it.
     */
    fun reset(): Stopwatch {
        accumulatedNanos = 0
        isRunning = false
        return this
    }

    fun start(): Stopwatch {
        // Throws IllegalStateException when called twice without reset().
        checkState(!isRunning, "This stopwatch is already running.")
        isRunning = true
        startTick = clock.now()
        return this
    }

    /**
     * A time source; returns a time value representing the number of nanoseconds elapsed since some
     * fixed but arbitrary point in time.
     */
    abstract class Clock protected constructor() {

        /** Returns the current time in nanoseconds.  */
        abstract fun now(): Long
    }

    private class NanoClock : Clock() {
        override fun now(): Long {
            return System.nanoTime()
        }
    }
}
