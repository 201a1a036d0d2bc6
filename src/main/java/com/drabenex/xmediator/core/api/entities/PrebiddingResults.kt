package com.drabenex.xmediator.core.api.entities

/**
 * Holds both successful and failed bids, in the order given.
 */
data class PrebiddingResults(
    /**
     * The list of prebid results.
     */
    val results: List<PrebidResult>,
)
