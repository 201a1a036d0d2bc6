/*
 * Turns a loosely typed parameter map into typed Mintegral load parameters, and fails with an
 * invalid-configuration error when the unit id is absent, not a String, or blank.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MintegralLoadParams(
    val unitId: String,
    val placementId: String?,
    val rewardId: String,
    val bidToken: String?,
    val consent: Consent
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, MintegralLoadParams> {
            // A safe cast gives null both for a missing key and for a value of another type, such
            // as a numeric unit_id, so both cases fail the check below.
            val unitId = params["unit_id"] as? String
            val placementId = params["placement_id"] as? String
            val rewardId = params["reward_id"] as? String ?: ""
            val bidToken = params["bid_token"] as? String
            val consent = Consent.fromParams(params)
            // Only the unit id is required; a null placement id or bid token still loads, and
            // consent is parsed before the check, whatever the outcome.
            return if (unitId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                MintegralLoadParams(
                    unitId, placementId, rewardId,
                    bidToken, consent
                ).success()
            }
        }
    }
}
