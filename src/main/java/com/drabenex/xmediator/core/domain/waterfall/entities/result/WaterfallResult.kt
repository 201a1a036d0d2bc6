package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.banner.Autorefresh
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfig
import com.drabenex.xmediator.core.domain.initialization.entities.Placement

/**
 * The outcome of one run of a placement's waterfall: the placement's configuration, the winner's
 * adapter (networks, empty when nothing loaded) and every instance's result in waterfall order.
 * The configuration names no banner settings, so banners use the defaults.
 */
data class WaterfallResult(
    val config: Placement,
    val networks: List<Adapter>,
    val instances: List<InstanceResult> = emptyList(),
    val lifecycleId: LifecycleId = LifecycleId(""),
    val waterfallId: String = "",
) {
    val winner: InstanceResult.Success? get() = instances.filterIsInstance<InstanceResult.Success>().firstOrNull()
    internal val autorefresh: Autorefresh get() = Autorefresh()
    internal val viewabilityConfig: ViewabilityConfig? get() = null
    internal val banner: BannerTracking? get() = null

    fun describe(): String = "placement ${config.id}: " + (winner?.let { "${it.networkName} (${it.information.id}, ecpm ${it.ecpm})" } ?: "no fill")
}

/** Whether a banner's impressions are the ones its network reports. */
internal class BannerTracking(val trackImpression: Boolean)

@JvmInline
value class LifecycleId(val value: String)

fun WaterfallResult.toLoadResult(): LoadResult = LoadResult(waterfallId, instances, lifecycleId.value, emptyMap())
