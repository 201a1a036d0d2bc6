package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import kotlin.time.Duration

/**
 * A waterfall instance as it was tried: its mediator, the network it calls and its eCPM.
 */
data class WaterfallInstance(val id: String, val mediator: Mediator, val network: String, val ecpm: Float)

/**
 * What one waterfall instance gave in a load.
 */
sealed class InstanceResult {
    sealed class Attempted : InstanceResult() {
        abstract val instance: WaterfallInstance
        abstract val latency: Duration
    }

    /**
     * mediation is the mapping of the instance's mediator, which names the network that served.
     */
    data class Filled(override val instance: WaterfallInstance, override val latency: Duration, val mediation: NetworkMapping) : Attempted() {
        fun adNetworkName(): String? = mediation.networks[instance.network] ?: instance.network
    }

    data class Failed(override val instance: WaterfallInstance, override val latency: Duration, val error: InstanceError) : Attempted()

    /**
     * Not tried, because an earlier instance filled.
     */
    data class Unused(val instance: WaterfallInstance) : InstanceResult()
}
