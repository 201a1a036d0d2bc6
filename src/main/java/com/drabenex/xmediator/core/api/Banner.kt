/*
 * Wraps one placement's banner in a FrameLayout whose attachment to a window drives a visibility
 * flow. load starts a coroutine on the main dispatcher that asks the waterfall service for a
 * banner adapter. A filled adapter is wrapped in a BannerAd and its view is put in the container.
 * The refresh timer then starts, and its callback runs the same load again. Each new fill destroys
 * the previous BannerAd first, while a no-fill leaves the old ad in place and still restarts the
 * timer.
 */
package com.drabenex.xmediator.core.api

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.BannerViewable
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.banner.ViewVisibilityState
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.banner.BannerAd
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.AdViewerEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A banner ad of a placement. view holds the loaded ad; load is called once, after which the
 * banner loads the placement again each refresh interval it has been on screen.
 */
class Banner private constructor(
    private val service: WaterfallService,
    private val placementId: String,
    private val size: Size,
    private val isTest: Boolean,
    private val verbose: Boolean,
) {
    enum class Size { Phone, Tablet, Mrec }

    interface Listener {
        fun onClicked()
        fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)
        fun onImpression(impressionData: ImpressionData)
        fun onLoaded(loadResult: LoadResult)
        fun onNetworkImpression(loadResult: LoadResult) {}
    }

    @Volatile
    var listener: Listener? = null
    val uuid: String = UUID.randomUUID().short()
    /**
     * Forwarded at once to the current BannerAd, and a BannerAd made later gets it when it is
     * created, so the value holds across refreshes.
     */
    var adSpace: String? = null
        set(value) {
            field = value
            bannerAd?.adSpace = value
        }

    /**
     * This is the one view handed out through view; each refreshed ad's view is swapped inside it,
     * so callers attach it once.
     */
    private val container = FrameLayout(service.application)
    val view: View get() = container

    /**
     * Starts Hidden and then follows the container's attachment to a window; the refresh timer
     * receives this flow.
     */
    private val viewVisibility = MutableStateFlow(ViewVisibilityState.Hidden)
    /**
     * The Main dispatcher keeps loads, listener calls and view changes on the main thread, and the
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + BannerExceptionHandler(CoroutineExceptionHandler))
    internal val refreshTimer: RefreshTimer =
        DefaultRefreshTimerFactory().create(scope.coroutineContext, "Banner refresh", uuid, viewVisibility)
    private val logger = AdTypeLogger(AdType.BANNER.longName, uuid)
    internal val viewerEvents = AdViewerEvents(placementId, AdType.BANNER, uuid)
    private val notifierService = NotifierService()
    private val adLifecycleFactory = AdLifecycleFactory()
    /**
     * Set by the first load; every later call goes to the AlreadyUsed action instead of loading.
     */
    private val loadCalled = AtomicBoolean(false)
    private var bannerAd: BannerAd? = null

    init {
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewVisibility.value = ViewVisibilityState.Shown
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewVisibility.value = ViewVisibilityState.Hidden
            }
        })
    }

    fun load() {
        if (!loadCalled.compareAndSet(false, true)) return BannerLoadErrorAlreadyUsedAction(this).invoke()
        scope.launch { loadAd() }
    }

    private suspend fun loadAd() {
        // Elapsed realtime gives the load duration passed to start: a load begun at 10000 ms that
        // fills at 10450 ms passes 450.
        val start = SystemClock.elapsedRealtime()
        viewerEvents.save(ViewerEvent.Type.Loading)
        // The factory builds a banner adapter of this size from the params, application and
        // activity the service supplies; a null adapter means no fill.
        val (result, adapter) = service.load(placementId, AdType.BANNER, isTest, verbose, BannerSize.from(size)) { params, app, activity ->
            createBannerAdapter(BannerSize.from(size), params, app, activity)
        }
        logger.log(Level.INFO) { "Loaded ${result.describe()}" }
        viewerEvents.save(if (adapter == null) ViewerEvent.Type.FailedRequest else ViewerEvent.Type.MatchedRequest, result)
        if (adapter == null) {
            listener?.onFailedToLoad(LoadError.NoFill, result.toLoadResult())
        } else {
            // Only a fill replaces the ad, so the old BannerAd is destroyed here; on a no-fill it
            // stays in the container.
            bannerAd?.destroy()
            // Counts as viewable only while the container and all its ancestors are visible and
            // some part of it is within the screen's visible area.
            val viewable = BannerViewable { container.isShown && container.getGlobalVisibleRect(Rect()) }
            bannerAd = BannerAd(
                this, adapter, viewable, result, logger, AdNotifierProvider(notifierService, notifierService),
                notifierService, adLifecycleFactory = adLifecycleFactory
            ).also {
                it.adSpace = adSpace
                it.start(SystemClock.elapsedRealtime() - start)
            }
            // After start, whose show listener hears a network counting its impression on attach.
            showView(adapter.view)
        }
        // Runs after both outcomes, so a no-fill is also tried again at the interval the result
        // carries; the callback is loadAd itself, so the loads chain one after another.
        refreshTimer.start(result.autorefresh.interval) { loadAd() }
    }

    internal fun showView(adView: View?) {
        // Skipped when this view is already the child, because the steps below would otherwise
        // remove it and add it again.
        if (adView == null || adView.parent === container) return
        container.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.addView(adView)
    }

    /**
     * Reports a repeated load as AlreadyUsed, with no load result.
     */
    internal fun notifyLoadErrorAlreadyUsed() {
        listener?.onFailedToLoad(LoadError.AlreadyUsed, null)
    }

    companion object {
        /**
         * JvmStatic lets Java call Banner.create directly; the constructor is private, so this is
         * the only way to make a Banner.
         */
        @JvmStatic
        fun create(service: WaterfallService, placementId: String, size: Size, test: Boolean, verbose: Boolean) =
            Banner(service, placementId, size, test, verbose)
    }
}
