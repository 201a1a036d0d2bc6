/*
 * Turns touches on a view into click and press-and-hold callbacks. onTouch passes each event to
 * the view first, then tracks one pointer. ACTION_DOWN starts the stopwatch and schedules
 * repeatHold after startDelay, and repeatHold then reposts itself every pollingRate. Leaving the
 * view's rect, any other action, or a quick release cancels the repeats.
 */
package app.touch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.view.MotionEvent
import android.view.View

class TouchHoldListener (
    private val onTouchHoldCallback: TouchHoldCallback,
    private val config: TouchHoldConfig = TouchHoldConfig()
) : View.OnTouchListener {

    private var touchedView: View? = null
    /**
     * A value of -1 means no pointer is tracked, and stopHolding restores it.
     */
    private var pointerId = -1
    private val stopwatch by lazy(::Stopwatch)
    private var handler = Handler()
    private val repeatRunnable by lazy { Runnable { repeatHold() } }

    private fun repeatHold() {
        this.onTouchHoldCallback.onHoldRepeat(touchedView, stopwatch.elapsed())
        // Reposting the same runnable keeps a single repeat chain alive until removeCallbacks
        // cancels it.
        handler.postDelayed(repeatRunnable, config.pollingRate)
    }

    private fun stopHolding() {
        pointerId = -1
        handler.removeCallbacks(repeatRunnable)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        touchedView = view
        val result = view.onTouchEvent(motionEvent)

        // A short press released quickly counts as a click
        if (motionEvent.action == MotionEvent.ACTION_UP &&
            motionEvent.eventTime - motionEvent.downTime < 200
        ) {
            // A release 150 ms after the down counts as a click. At 200 ms or later the release
            // reaches the else branch and only stops holding.
            onTouchHoldCallback.onClick(view)
            stopHolding()
            return result
        }

        with(motionEvent) {
            // Events from a second finger are ignored while another pointer is being tracked.
            if (pointerId != -1 && pointerId != getPointerId(actionIndex)) {
                return result
            }

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    pointerId = getPointerId(actionIndex)
                    // Resetting first clears isRunning, because start would throw on a second down
                    // while the stopwatch is still running.
                    stopwatch.reset()
                    stopwatch.start()
                    handler.postDelayed(repeatRunnable, config.startDelay)
                }
                MotionEvent.ACTION_MOVE -> {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    if (config.excludePadding) {
                        rect.top += view.paddingTop
                        rect.bottom -= view.paddingBottom
                        rect.left += view.paddingLeft
                        rect.right -= view.paddingRight
                    }
                    // rawX and rawY are screen coordinates, which match the global visible rect.
                    // When padding is excluded, moving into the padding also ends the hold.
                    if (!rect.contains(rawX.toInt(), rawY.toInt())) {
                        stopHolding()
                    }
                }
                else -> stopHolding()
            }
        }

        return result
    }
}
