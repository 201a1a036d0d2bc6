/*
 * Millisecond delays before the first and between hold ticks, plus padding handling.
 */
package app.touch

data class TouchHoldConfig(
    val startDelay: Long = 500,
    val pollingRate: Long = 100,
    val excludePadding: Boolean = false
)
