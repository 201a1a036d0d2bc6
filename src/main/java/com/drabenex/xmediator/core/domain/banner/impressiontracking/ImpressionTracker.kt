/*
 * Polls a BannerViewable on the main looper every 200 ms and reports Success once unbroken
 * viewable time reaches the config's minimum; stop removes the pending poll.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.drabenex.xmediator.core.domain.banner.BannerViewable
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfig
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal sealed class ImpressionResult {
    object Success : ImpressionResult()
    data class Error(val code: Int?, val message: String) : ImpressionResult()
}

/**
 * Watches a banner on the main thread and answers Success once it has stayed viewable for the
 * configured time; time off screen starts the count again.
 */
internal class ImpressionTracker(private val uuid: String) {
    /**
     * Posts to the main looper, so isViewable and onResult run on the main thread whatever thread
     * start is called from.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var check: Runnable? = null

    fun start(viewable: BannerViewable, config: ViewabilityConfig, onResult: (ImpressionResult) -> Unit) {
        // A second start drops the previous poll, so one tracker watches one banner at a time.
        stop()
        XMediatorLogger.debug(Category.banner) { "($uuid) Impression tracking started" }
        var visibleSince = -1L
        check = object : Runnable {
            override fun run() {
                val now = SystemClock.uptimeMillis()
                // -1 means not viewable; the first viewable poll records its time and later
                // viewable polls keep it.
                visibleSince = if (!viewable.isViewable()) -1 else if (visibleSince < 0) now else visibleSince
                // With a 1 s minimum and polls at 0, 200, ..., 1000 ms all viewable, the poll at
                // 1000 ms succeeds; one non-viewable poll in between restarts the count.
                if (visibleSince >= 0 && now - visibleSince >= config.minVisibleTime.inWholeMilliseconds) {
                    check = null
                    onResult(ImpressionResult.Success)
                } else {
                    handler.postDelayed(this, CHECK_INTERVAL)
                }
            }
        }.also { handler.post(it) }
    }

    fun stop() {
        check?.let { handler.removeCallbacks(it) }
        check = null
    }

    private companion object {
        const val CHECK_INTERVAL = 200L
    }
}

internal fun interface ImpressionTrackerFactory {
    fun create(uuid: String): ImpressionTracker?
}

internal class DefaultImpressionTrackerFactory : ImpressionTrackerFactory {
    override fun create(uuid: String): ImpressionTracker = ImpressionTracker(uuid)
}
