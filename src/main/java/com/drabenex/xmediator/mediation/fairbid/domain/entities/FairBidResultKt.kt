/*
 * Flattens a successful result into string tracking parameters; the ecpm Double is stringified, so
 * 2.0 becomes "2.0".
 */
@file:JvmName("FairBidResultKt")

package com.drabenex.xmediator.mediation.fairbid.domain.entities

internal fun FairBidResult.Success.toTrackingParams(idfa: String): Map<String, String> {
    return mapOf(
        "fairbid_request_id" to this.requestId,
        "x3m_impression_id" to this.internalImpressionId,
        "x3m_ecpm" to this.ecpm.toString(),
        "x3m_idfa" to idfa,
    )
}
