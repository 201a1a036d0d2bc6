/*
 * Holds a bid slot's bidID and ad type; bidType, bidPartners and instanceId default to null when
 * omitted.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class BidSlot(
    val adType: AdType?,
    val bidID: String,
    val bidType: BidType? = null,
    val bidPartners: List<BidPartner>? = null,
    val instanceId: String? = null,
)
