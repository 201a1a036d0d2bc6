/*
 * Wraps one loaded banner and the adapter that rendered it, and reports its load, impressions and
 * show failures. Construction can give the adapter a network autorefresh load listener. start
 * reports the load, attaches a show listener and then runs one of two tracking paths: an
 * impression notifier, or a viewability tracker whose result drives the impression and
 * show-failure reports. Both paths report through a DefaultAdNotifier that is built over this
 * load's fixed waterfall result. destroy ends the lifecycle: it detaches the adapter, destroys it
 * unless it is kept for reuse, and stops whichever tracking is running.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.AutorefreshSource
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerShowListener
import com.drabenex.xmediator.core.domain.banner.BannerViewable
import com.drabenex.xmediator.core.domain.banner.NetworkAutorefreshLoadListener
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfig
import com.drabenex.xmediator.core.domain.banner.impressiontracking.DefaultImpressionNotifierFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.DefaultImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifier
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifierFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionNotifierListener
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTrackerFactory
import com.drabenex.xmediator.core.domain.banner.impressiontracking.StaticWaterfallResultProvider
import com.drabenex.xmediator.core.domain.tracking.AdNotifier
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.DefaultAdNotifier
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

internal class BannerAd constructor(
    internal val banner: Banner,
    internal var adapter: BannerAdapter,
    private val viewable: BannerViewable?,
    private val loadResult: WaterfallResult,
    private val adTypeLogger: AdTypeLogger,
    adNotifierProvider: AdNotifierProvider,
    notifierService: NotifierService,
    impressionTrackerFactory: ImpressionTrackerFactory = DefaultImpressionTrackerFactory(),
    private val impressionNotifierFactory: ImpressionNotifierFactory = DefaultImpressionNotifierFactory(adTypeLogger),
    adLifecycleFactory: AdLifecycleFactory,
) {
    /**
     * Keyed by the banner's uuid; every use goes through ?., so a null tracker simply turns
     * viewability tracking off.
     */
    private val impressionTracker = impressionTrackerFactory.create(banner.uuid)
    /**
     * A static result provider is used, so every eCPM, reporter and viewer event sent by this
     * notifier refers to this one load.
     */
    private val adNotifierImpl: DefaultAdNotifier = DefaultAdNotifier(
        StaticWaterfallResultProvider(loadResult),
        adNotifierProvider.ecpmNotifier,
        adNotifierProvider.adNetworkReporter,
        null,
        banner.viewerEvents,
    )

    internal val adNotifier: AdNotifier
        get() = adNotifierImpl

    /**
     * Nothing is stored here: the value lives on the banner, so BannerShowListener and the
     * impression callbacks, which read banner.listener at call time, see whatever was set last.
     */
    var listener: Banner.Listener?
        set(value) {
            banner.listener = value
        }
        get() = banner.listener

    /**
     * Only startImpressionTracking sets this, and stopImpressionTracking clears it again.
     */
    internal var impressionNotifier: ImpressionNotifier? = null

    init {
        // When the network SDK handles autorefresh, the adapter keeps a load listener for the ads it refreshes.
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            // With this toggle on, the waterfall result's autorefresh source alone decides whether
            // the network refreshes the banner.
            val autorefresh = loadResult.autorefresh
            if (autorefresh.source == AutorefreshSource.Network) {
                val loadListener = NetworkAutorefreshLoadListener(
                    banner,
                    adapter,
                    loadResult,
                    adTypeLogger,
                    notifierService,
                    adLifecycleFactory,
                )
                adapter.loadListener = loadListener
            }
        } else if (XMediatorToggles.autorefreshNetworkSdkEnabled(
                getNetworkName(
                    loadResult,
                )
            )
        ) {
            // With the configuration toggle off, a per-network toggle looked up by the result's
            // network name decides instead.
            val loadListener = NetworkAutorefreshLoadListener(
                banner,
                adapter,
                loadResult,
                adTypeLogger,
                notifierService,
                adLifecycleFactory,
            )
            adapter.loadListener = loadListener
        }
    }

    /**
     * The setter first passes the value to a running impression notifier, so later impressions
     * carry the new ad space; with no notifier the value is only stored here.
     */
    var adSpace: String? = null
        set(value) {
            impressionNotifier?.adSpace = value
            field = value
        }

    /**
     * Impressions found by the impression notifier go to the banner's listener as it is at that
     * moment, or nowhere if it is null.
     */
    private val impressionNotifierListener = object : ImpressionNotifierListener {
        override fun notifyImpression(data: ImpressionData) {
            banner.listener?.onImpression(data)
        }
    }

    /**
     * Whether reuseAdapter keeps the adapter follows the same toggle and autorefresh rule that
     * init used to attach the load listener.
     */
    fun destroy(reuseAdapter: Boolean = false) {
        // The Destroyed event is recorded before any teardown, while the load result is still in
        // use.
        banner.viewerEvents.save(ViewerEvent.Type.Destroyed, loadResult)
        // Both adapter listeners are cleared before any adapter.destroy(), so an adapter that is
        // kept for reuse no longer calls back into this ad.
        adapter.showListener = null
        adapter.loadListener = null

        // An adapter whose network SDK handles autorefresh is kept when reuseAdapter is set.
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            // The adapter survives only when the source is Network and reuseAdapter is true;
            // Network with false, or any other source with true, destroys it.
            if (loadResult.autorefresh.source != AutorefreshSource.Network || !reuseAdapter) {
                adapter.destroy()
            }
        } else {
            // Same rule, keyed on the per-network toggle: the adapter is kept only when that
            // toggle is on and reuseAdapter is true.
            val shouldDestroyAdapter = !XMediatorToggles.autorefreshNetworkSdkEnabled(
                getNetworkName(loadResult),
            ) || !reuseAdapter
            if (shouldDestroyAdapter) {
                adapter.destroy()
            }
        }

        // Tracking is stopped last, whether or not the adapter was destroyed.
        stopImpressionTracking()
    }

    fun start(perceivedLoad: Long?) {
        // The listener gets onLoaded before the show listener is attached, so it hears of the load
        // before any show callback arrives.
        banner.listener?.onLoaded(loadResult.toLoadResult())
        adapter.showListener = BannerShowListener(banner, this, loadResult, adTypeLogger)
        // perceivedLoad may be null and is passed on as is; startTime is read from the notifier's
        // own clock.
        adNotifierImpl.perceivedLoad = perceivedLoad
        adNotifierImpl.startTime = adNotifierImpl.clock.now()

        // One toggle chooses between the two tracking paths; they never both run from a single
        // start call.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            startImpressionTracking(adNotifierImpl)
        } else {
            // Copies the banner's current ad space. No notifier exists on this path, so the setter
            // only stores it.
            adSpace = banner.adSpace
            // Viewability runs unless the result uses the network callback and the adapter also
            // tracks impressions itself; when both are true, the network's own impression is left
            // to stand.
            if (!loadResult.useNetworkCallback() || !adapter.networkImpressionAware) {
                startViewability()
            }
        }
    }

    private fun startImpressionTracking(notifier: DefaultAdNotifier) {
        // Stopping first means a repeated start does not leave an older notifier or tracker
        // running.
        stopImpressionTracking()
        val createdNotifier = impressionNotifierFactory.create(banner.uuid, loadResult, notifier)
        // The notifier is stored before the viewable check, so it stays set even when tracking
        // cannot start.
        impressionNotifier = createdNotifier
        if (viewable == null) {
            XMediatorLogger.warning(Category.banner) { viewableNullWarning() }
            return
        }
        // The notifier takes its ad space from the banner, while start below receives this ad's
        // own adSpace field.
        createdNotifier.adSpace = banner.adSpace
        impressionNotifier?.start(viewable, impressionNotifierListener, adSpace, adapter.networkImpressionAware)
    }

    private fun startViewability() {
        XMediatorLogger.debug(Category.banner) { "Banner viewability enabled" }
        stopImpressionTracking()
        // A missing config falls back to ViewabilityConfig.DEFAULT with a warning rather than
        // skipping tracking.
        val config = loadResult.viewabilityConfig ?: run {
            XMediatorLogger.warning(Category.banner) {
                "Banner viewability config is null, using default."
            }
            ViewabilityConfig.DEFAULT
        }
        if (viewable == null) {
            XMediatorLogger.warning(Category.banner) { "Viewable is null" }
            return
        }
        // The callback reports the result, a success or an error with a code and message.
        impressionTracker?.start(viewable, config) { result ->
            when (result) {
                ImpressionResult.Success -> {
                    adTypeLogger.log(Level.INFO) { "Impression result success." }
                    // The impression is recorded through the notifier first, and
                    // onNetworkImpression follows.
                    notifyAdImpression(loadResult)
                    banner.listener?.onNetworkImpression(loadResult.toLoadResult())
                }

                is ImpressionResult.Error -> {
                    adTypeLogger.log(Level.WARN) {
                        val lid = loadResult.lifecycleId.value
                        "(lid:$lid) Impression result error: code=${result.code}, message=${result.message}"
                    }
                    // Errors are always logged, but they are reported as a show failure only
                    // behind this toggle; the ad space is refreshed first so the report carries
                    // it.
                    if (XMediatorToggles.bannerImpressionErrorEnabled) {
                        adNotifierImpl.updateAdSpace(adSpace)
                        adNotifierImpl.notifyShowFailed(ShowError.ShowFailed(result.code))
                    }
                }
            }
        }
    }

    /**
     * Logs, refreshes the notifier's ad space, records the impression and then builds
     * ImpressionData. If from() returns null, the listener is simply not called.
     */
    private fun notifyAdImpression(result: WaterfallResult) {
        adTypeLogger.log(Level.INFO) { describeImpression(result, this) }
        adNotifierImpl.updateAdSpace(adSpace)
        adNotifierImpl.notifyImpression(null)
        val data = ImpressionData.from(result.toLoadResult(), result.config.id, adSpace)
        if (data != null) {
            banner.listener?.onImpression(data)
        }
    }

    /**
     * Every step checks for null first, so calling this when nothing is running does nothing.
     */
    private fun stopImpressionTracking() {
        impressionTracker?.stop()
        val notifier = impressionNotifier
        if (notifier != null) {
            // The listener and viewability observer are detached before the notifier reference is
            // dropped, so a late observation cannot report through it.
            notifier.listener = null
            val observer = notifier.viewabilityObserver
            if (observer != null) {
                observer.stop()
                notifier.viewabilityObserver = null
            }
        }
        this.impressionNotifier = null
    }

    companion object {
        /**
         * The ad's current adSpace is read when the message is built, which is only when the
         * logger evaluates the lambda.
         */
        private fun describeImpression(result: WaterfallResult, ad: BannerAd): String {
            val lid = result.lifecycleId.value
            val adSpace = ad.adSpace
            return "(lid:$lid) Banner Impression - ${result.describe()} - AdSpace: $adSpace"
        }

        private fun viewableNullWarning(): String {
            return "Viewable is null"
        }
    }
}
