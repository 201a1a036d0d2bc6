/*
 * Open base that holds the bid slot and consent shared by every format's bidder configuration.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

open class BidderConfiguration(
    val bidSlot: BidSlot,
    val consent: ConsentConfiguration
)
