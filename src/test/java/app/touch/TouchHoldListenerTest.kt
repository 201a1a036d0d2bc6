/*
 * Feeds synthetic touch events to a TouchHoldListener with the default TouchHoldConfig and
 * advances Robolectric's main looper clock to see when clicks and hold repeats fire. The callback
 * object counts both in fields of the test.
 */
package app.touch

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TouchHoldListenerTest {
    private var clicks = 0
    private val repeats = mutableListOf<Long>()
    private val view = View(ApplicationProvider.getApplicationContext())
    private val listener = TouchHoldListener(object : TouchHoldCallback {
        override fun onHoldRepeat(view: View?, duration: Long) {
            repeats += duration
        }

        override fun onClick(view: View) {
            clicks++
        }
    }, TouchHoldConfig())

    /**
     * Both events sit at (1, 1) with no meta state. The down and up of one gesture share the same
     * down time.
     */
    private fun touch(action: Int, downTime: Long, eventTime: Long) {
        listener.onTouch(view, MotionEvent.obtain(downTime, eventTime, action, 1f, 1f, 0))
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs the callbacks that fall due in
     * that span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aShortTouchClicksOnceAndNeverRepeats() {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, down, down)
        // Released after 100 ms, before the hold delay, so the touch counts as a click and no
        // repeat is left scheduled.
        touch(MotionEvent.ACTION_UP, down, down + 100)
        idle(1000)

        assertEquals(1, clicks)
        assertEquals(0, repeats.size)
    }

    @Test
    fun aHeldTouchRepeatsFromTheStartDelayUntilReleased() {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, down, down)
        idle(450)
        // Nothing has repeated by 450 ms, so the default start delay is longer than that.
        assertEquals(0, repeats.size)
        idle(300) // repeats at 500, 600 and 700 ms
        assertEquals(3, repeats.size)

        // No repeat runs after the release, and the held touch is not also reported as a click.
        touch(MotionEvent.ACTION_UP, down, down + 750)
        idle(1000)
        assertEquals(3, repeats.size)
        assertEquals(0, clicks)
    }
}
