package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.initialization.entities.Placement

/**
 * The outcome of one run of a placement's waterfall: the placement's configuration and the
 * instances' adapters in waterfall order.
 */
class WaterfallResult(val config: Placement, val networks: List<Adapter>)
