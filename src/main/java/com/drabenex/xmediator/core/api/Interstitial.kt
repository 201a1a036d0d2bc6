/*
 * Loads one fullscreen ad through the waterfall service and shows it at most once. load runs in a
 * coroutine on the main dispatcher, stores the waterfall result and the adapter, and tells the
 * listener whether the request filled. show checks readiness, attaches show and reward listeners
 * to the adapter, and hands it the activity. Two atomic flags let load and show each succeed only
 * once. destroy cancels the scope and drops the adapter. Subclasses change only how an adapter is
 * built, through createAdapter.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.mediation.errors.toShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.WaterfallService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.networkName
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.AdViewerEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One fullscreen ad of a placement: loaded once through the placement's waterfall, shown once.
 * The impression counts when the ad shows, or when its network reports it where a toggle says
 * the network's impressions are the ones tracked.
 */
open class Interstitial internal constructor(
    private val service: WaterfallService,
    private val placementId: String,
    private val isTest: Boolean,
    private val verbose: Boolean,
    private val adType: AdType = AdType.INTERSTITIAL,
) {
    interface Listener {
        fun onClicked()
        fun onDismissed()
        fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)
        fun onFailedToShow(showError: ShowError)
        fun onImpression(impressionData: ImpressionData)
        fun onLoaded(loadResult: LoadResult)
        fun onShowed()
    }

    /**
     * Main dispatcher, so the body of load and the listener calls it makes run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val uuid = UUID.randomUUID().short()
    private val logger = AdTypeLogger(adType.longName, uuid)
    private val viewerEvents = AdViewerEvents(placementId, adType, uuid)
    private val loadCalled = AtomicBoolean(false)
    /**
     * Set only after show has passed every other check, so a show that fails for lack of readiness
     * leaves the ad still showable.
     */
    private val shown = AtomicBoolean(false)

    @Volatile
    private var listener: Listener? = null

    /**
     * Volatile, so a read on any thread sees the coroutine's latest write; it is null until a fill
     * and again after destroy.
     */
    @Volatile
    private var adapter: InterstitialAdapter? = null
    /**
     * Written together with adapter by load; show needs both before it will show.
     */
    private var result: WaterfallResult? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun load() {
        if (!loadCalled.compareAndSet(false, true)) {
            listener?.onFailedToLoad(LoadError.AlreadyUsed, null)
            return
        }
        scope.launch {
            viewerEvents.save(ViewerEvent.Type.Loading)
            val (result, adapter) = service.load(placementId, adType, isTest, verbose) { params, app, activity ->
                createAdapter(this, params, app, activity)
            }
            logger.log(Level.INFO) { "Loaded ${result.describe()}" }
            // result is written before the volatile adapter, so any thread that sees a non-null
            // adapter also sees its result.
            this@Interstitial.result = result
            this@Interstitial.adapter = adapter
            viewerEvents.save(if (adapter == null) ViewerEvent.Type.FailedRequest else ViewerEvent.Type.MatchedRequest, result)
            if (adapter == null) listener?.onFailedToLoad(LoadError.NoFill, result.toLoadResult()) else listener?.onLoaded(result.toLoadResult())
        }
    }

    /**
     * load passes this hook the network the service supplies; Rewarded overrides it to build a
     * rewarded adapter instead.
     */
    internal open suspend fun createAdapter(
        network: MediationNetwork,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = network.createInterstitialAdapter(params, application, activity)

    /**
     * False once the ad is shown, before a fill arrives, after destroy, or whenever the adapter
     * itself reports it is not ready.
     */
    fun isReady(): Boolean = !shown.get() && adapter?.isReady() == true

    @JvmOverloads
    fun show(activity: Activity, adSpace: String? = null) {
        val adapter = adapter
        val result = result
        // compareAndSet is evaluated last, so the flag flips only when both adapter and result
        // exist and the adapter is ready; it also makes a second concurrent show fail.
        if (adapter == null || result == null || !adapter.isReady() || !shown.compareAndSet(false, true)) {
            listener?.onFailedToShow(
                when {
                    shown.get() -> ShowError.AlreadyUsed
                    adapter == null -> if (loadCalled.get()) ShowError.Loading else ShowError.NotRequested
                    else -> ShowError.NoLongerAvailable
                }
            )
            return
        }
        // Per-network toggle: when it is on, the impression is counted from the network's report
        // instead of from onShowed, so one show never notifies from both.
        val networkImpression = XMediatorToggles.trackNetworkSdkFullscreenImpressionEnabled(result.networkName)
        adapter.showListener = object : AdapterShowListener {
            override fun onShowed() {
                listener?.onShowed()
                if (!networkImpression) notifyImpression(result, adSpace)
            }

            override fun onClicked() {
                viewerEvents.save(ViewerEvent.Type.Clicked, result)
                listener?.onClicked()
            }

            override fun onDismissed() {
                viewerEvents.save(ViewerEvent.Type.Closed, result)
                listener?.onDismissed()
            }

            override fun onFailedToShow(adapterShowError: AdapterShowError) {
                viewerEvents.save(ViewerEvent.Type.ImpressionError, result, ShowDetails(adapterShowError.toShowError()))
                listener?.onFailedToShow(adapterShowError.toShowError())
            }

            override fun onNetworkImpression(info: AdapterImpressionInfo?) {
                if (networkImpression) notifyImpression(result, adSpace)
            }
        }
        (adapter as? RewardedAdapter)?.rewardListener = object : RewardListener {
            override fun onEarnReward() {
                // The event viewer records the reward only for the rewarded ad type.
                if (adType == AdType.REWARDED) viewerEvents.save(ViewerEvent.Type.EarnedReward, result)
                (listener as? Rewarded.Listener)?.onEarnedReward()
            }
        }
        // An ad space goes to adapters that accept one through onShowed, and the others get a
        // plain show; in both cases the ad space still reaches the impression.
        if (adSpace != null && adapter is ShowableFromAdSpace) adapter.onShowed(activity, adSpace) else adapter.show(activity)
    }

    private fun notifyImpression(result: WaterfallResult, adSpace: String?) {
        logger.log(Level.INFO) { "Impression ${result.describe()} - AdSpace: $adSpace" }
        viewerEvents.save(ViewerEvent.Type.Impression, result, ShowDetails())
        // ImpressionData.from can return null, and then the listener hears no impression.
        ImpressionData.from(result.toLoadResult(), placementId, adSpace)?.let { listener?.onImpression(it) }
    }

    fun destroy() {
        viewerEvents.save(ViewerEvent.Type.Destroyed, result)
        // Cancels the load coroutine if it is still running.
        scope.cancel()
        adapter?.destroy()
        // With the adapter set to null, isReady stays false from here on.
        adapter = null
    }

    companion object {
        /**
         * JvmStatic lets Java call create without going through Companion.
         */
        @JvmStatic
        fun create(service: WaterfallService, placement: String, isTest: Boolean, verbose: Boolean) =
            Interstitial(service, placement, isTest, verbose)
    }
}
