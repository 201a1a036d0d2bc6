package com.drabenex.xmediator.core.domain.core

import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.infrastructure.repositories.RetryConfigs
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetryPolicyTest {
    private val looper = shadowOf(Looper.getMainLooper())
    private var runs = 0

    /** Lets the main looper's clock run for the given seconds, then answers the runs so far. */
    private fun after(seconds: Double): Int {
        looper.idleFor(Duration.ofMillis((seconds * 1000).toLong()))
        return runs
    }

    @Test
    fun eachRetryWaitsTwiceAsLongUntilStopped() {
        val policy = RetryPolicy(RetryConfigs.default, RetryScheduler(CoroutineScope(Dispatchers.Main), "test"))

        policy.retry { runs++ }
        assertEquals(0, after(4.9))
        assertEquals(1, after(0.1))
        policy.retry { runs++ }
        assertEquals(1, after(9.9))
        assertEquals(2, after(0.1))
        policy.retry { runs++ }
        assertEquals(2, after(19.9))
        assertEquals(3, after(0.1))

        // After stop the pending retry is dropped and the next one waits the first delay again.
        policy.retry { runs++ }
        policy.stop()
        assertEquals(3, after(60.0))
        policy.retry { runs++ }
        assertEquals(4, after(5.0))
    }

}
