/*
 * Wrapper for the server parameters an adapter returns on success.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

class ServerBidderAdapterResponse(
    val serverParams: Map<String, Any>
)
