/*
 * Keeps one fullscreen ad per placement loaded: each load discards the old wrapper and asks the
 * factory for a new one, passing itself as the listener. Dismissal and show failures reload at
 * once, and load failures reload through the retry policy. A successful load records the eCPM and
 * calls retry.stop(). The eCPM comes from the load result, or for a FAST waterfall from a one-shot
 * subscription to the notified eCPM service.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.core.RetryPolicy
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService

class AutoLoadingFullscreen<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val placementId: String,
    private val retry: RetryPolicy,
    private val notifiedEcpmService: NotifiedEcpmService,
) : AutoLoadingFullscreenListener {
    private var wrapper: FullscreenWrapper<T>? = null
    var ecpm: Float = 0f
        private set

    val isReady
        get(): Boolean = wrapper?.isReady() ?: false

    /**
     * The current wrapper is destroyed before it is replaced, so only the newest one stays live;
     * ecpm resets to 0, so the new ad ranks lowest until onLoaded sets a value.
     */
    fun load() {
        logInfo("started loading")
        wrapper?.destroy()
        ecpm = 0f
        wrapper = fullscreenWrapperFactory.create(placementId, this)
        wrapper?.load()
    }

    fun show(activity: Activity, adSpace: String?) {
        wrapper?.show(activity, adSpace)
    }

    override fun onDismissed() {
        logInfo("ad was dismissed")
        load()
    }

    override fun onFailedToLoad() {
        logInfo("failed to load")
        retry.retry {
            logDebug("will retry")
            load()
        }
    }

    override fun onFailedToShow() {
        logInfo("failed to show")
        load()
    }

    override fun onLoaded(loadResult: LoadResult) {
        logInfo("loaded. lid: ${loadResult.lifecycleId}, wid: ${loadResult.waterfallId}")

        // For a FAST waterfall the eCPM is not read from the result; ecpm stays 0 until the
        // service delivers a value, and the callback then unsubscribes so later notifications do
        // not overwrite it.
        val isFastPlacement = loadResult.extras["waterfall_type"] == "FAST"
        if (isFastPlacement) {
            logInfo("fast instance loaded")
            ecpm = 0f
            notifiedEcpmService.subscribe(placementId) {
                ecpm = it
                logDebug("update ecpm")
                notifiedEcpmService.unsubscribe(placementId)
            }
        } else {
            ecpm = loadResult.successResultOrNull()?.ecpm ?: 0f
        }
        retry.stop()
    }

    private fun logInfo(msg: String) = XMediatorLogger.info(Category.autoloadingAd) { "$placementId $msg" }
    private fun logDebug(msg: String) = XMediatorLogger.debug(Category.autoloadingAd) { "$placementId $msg" }
}
