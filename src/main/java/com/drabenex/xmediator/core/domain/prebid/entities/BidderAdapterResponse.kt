/*
 * Result of a bid, where only ecpm and localParams are required and serverParams defaults to an
 * empty map.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidType

class BidderAdapterResponse(
    val ecpm: Float?,
    val localParams: Map<String, Any>,
    val serverParams: Map<String, Any> = emptyMap(),
    val type: BidType? = null,
    val trackName: String? = null
)
