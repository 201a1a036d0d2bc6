/*
 * Records one ad's lifecycle for the event viewer. Each save builds its payload at once on the
 * caller's thread, then launches a coroutine on the main dispatcher that runs SaveViewerEvent. The
 * mutex keeps these saves from overlapping. When a waterfall result is given, it is converted to
 * the viewer's LoadResult, and its lifecycle id is attached.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.InstanceResult as ApiInstanceResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Mediator
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstance
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One ad's lifecycle events (the ad is uuid), saved for the event viewer through SaveViewerEvent in
 * the order the ad reports them; an event after the load carries its waterfall's result.
 */
internal class AdViewerEvents(placementId: String, adType: AdType, private val uuid: String) {
    /**
     * The factory is fixed to this ad's placement and ad type.
     */
    private val payloads = EventPayloadFactory(placementId, adType, ServiceLocator.sessionParamsRepository.value)
    /**
     * The SupervisorJob keeps one failed save from cancelling the scope, so later events can still
     * be saved.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mutex = Mutex()

    /**
     * Without a result, the payload has no load result and the saved lifecycle id is null.
     */
    fun save(type: ViewerEvent.Type, result: WaterfallResult? = null, showDetails: ShowDetails? = null) {
        val payload = payloads.build(result?.toViewerLoadResult(), showDetails)
        scope.launch {
            mutex.withLock {
                // A new SaveViewerEvent is built for each save, using the current repository
                // values from ServiceLocator.
                ServiceLocator.run { SaveViewerEvent(timeProvider.value, eventViewerRepository.value, testDeviceSettingsRepository.value, debuggingSuiteRepository.value) }
                    .execute(uuid, result?.lifecycleId?.value, type, payload)
            }
        }
    }

    /**
     * zip pairs results with configured waterfall entries by position and stops at the shorter
     * list. With three results and two entries, for example, only two instances are kept.
     */
    private companion object {
        /** Each instance of the waterfall as it was tried, by the SDK's own mediation. */
        fun WaterfallResult.toViewerLoadResult() = LoadResult(instances.zip(config.waterfall) { result, instance ->
            val tried = WaterfallInstance(instance.id, Mediator.X3M, instance.partnerId, instance.ecpm)
            // Success becomes Filled, mapping the instance's partner to the network that filled
            // it. Failure keeps its latency and error, and Unused keeps only the instance.
            when (result) {
                is ApiInstanceResult.Success -> InstanceResult.Filled(tried, result.latency, NetworkMapping(result.mediation, mapOf(instance.partnerId to result.adNetwork)))
                is ApiInstanceResult.Failure -> InstanceResult.Failed(tried, result.latency, result.error)
                is ApiInstanceResult.Unused -> InstanceResult.Unused(tried)
            }
        })
    }
}
