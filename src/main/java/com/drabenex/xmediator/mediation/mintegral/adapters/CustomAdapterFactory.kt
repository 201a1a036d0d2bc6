/*
 * Picks one of four full-screen Mintegral adapters from two inputs: whether the ad is rewarded,
 * and whether the load params carry a usable bid token. Callers get back the shared
 * FullScreenCustomAdapter type, so the rest of the load and show flow does not depend on which
 * concrete adapter was built.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter

internal class CustomAdapterFactory {
    // A non-blank bid token selects the bidding adapters, otherwise the mediation ones are used
    fun createAdapter(
        loadParams: MintegralLoadParams,
        isRewarded: Boolean,
    ): FullScreenCustomAdapter =
        when {
            // A null, empty or whitespace-only token all count as missing, so a token of "  " with
            // isRewarded true lands here.
            isRewarded && loadParams.bidToken.isNullOrBlank() -> {
                RewardedMediationCustomAdapter()
            }
            !isRewarded && loadParams.bidToken.isNullOrBlank() -> {
                InterstitialMediationCustomAdapter()
            }
            isRewarded && loadParams.bidToken.isNullOrBlank().not() -> {
                RewardedBidderCustomAdapter()
            }
            !isRewarded && loadParams.bidToken.isNullOrBlank().not() -> {
                InterstitialBidderCustomAdapter()
            }

            else -> {
                error("Unreachable code")
            }
        }
}
