package com.drabenex.xmediator.mediation.fairbid.domain.contract

/**
 * Per-placement ad handling keyed by placementId. unregisterBiddingListener is the counterpart to
 * registerBiddingListener.
 */
internal interface AdManagerContract {
    fun registerBiddingListener(placementId: String, listener: FairBidCustomListener)
    fun isAlreadyUsed(placementId: String): Boolean
    fun unregisterBiddingListener(placementId: String)
}
