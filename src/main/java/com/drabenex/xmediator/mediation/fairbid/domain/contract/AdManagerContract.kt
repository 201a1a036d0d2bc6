package com.drabenex.xmediator.mediation.fairbid.domain.contract

/**
 * Per-placement ad handling keyed by placementId. release is the counterpart to loadAd.
 */
internal interface AdManagerContract {
    fun loadAd(placementId: String, listener: FairBidCustomListener)
    fun isAlreadyUsed(placementId: String): Boolean
    fun release(placementId: String)
}
