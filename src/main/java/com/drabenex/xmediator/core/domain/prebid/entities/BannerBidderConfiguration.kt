/*
 * Bidding configuration for banners that passes slot and consent to BidderConfiguration unchanged
 * and adds the requested banner size.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

class BannerBidderConfiguration(
    bidSlot: BidSlot,
    consent: ConsentConfiguration,
    val bannerSize: BannerSize
) : BidderConfiguration(bidSlot = bidSlot, consent = consent)
