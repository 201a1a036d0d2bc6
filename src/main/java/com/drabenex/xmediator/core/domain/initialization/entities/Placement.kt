package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * A placement and its waterfall: the network instances to try, in order.
 */
data class Placement(
    val id: String,
    val adType: AdType,
    val impressionTimeout: Long?,
    val waterfall: List<PlacementInstance>,
)

/**
 * One instance of a waterfall: partnerId names the Partner, params go to its adapter.
 */
data class PlacementInstance(
    val id: String,
    val partnerId: String,
    val ecpm: Float,
    val params: Map<String, Any>,
)
