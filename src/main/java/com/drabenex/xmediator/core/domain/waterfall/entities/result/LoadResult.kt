package com.drabenex.xmediator.core.domain.waterfall.entities.result

/**
 * The instances of one load in waterfall order; the first Filled one served the ad.
 */
data class LoadResult(val instanceResults: List<InstanceResult>) {
    fun filledResult(): InstanceResult.Filled? = instanceResults.filterIsInstance<InstanceResult.Filled>().firstOrNull()
}
