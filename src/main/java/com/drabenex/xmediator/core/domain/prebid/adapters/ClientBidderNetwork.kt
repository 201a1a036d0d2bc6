/*
 * Bidding network whose suspend factories build one BidderAdapter per ad format from a bidding
 * configuration; only banner takes the subclass that carries a size.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration

interface ClientBidderNetwork : InitializableNetwork {
    /**
     * Each factory defaults to an UnsupportedType error, so an implementation overrides only the
     * formats it can bid on, and callers get an Error value rather than an exception for the rest.
     */
    suspend fun createBannerBidderAdapter(
        config: BannerBidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> = Either.Error(AdapterLoadError.UnsupportedType)

    suspend fun createInterstitialBidderAdapter(
        config: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> = Either.Error(AdapterLoadError.UnsupportedType)

    suspend fun createVideoBidderAdapter(
        config: BidderConfiguration
    ): Either<AdapterLoadError, BidderAdapter> = Either.Error(AdapterLoadError.UnsupportedType)
}
