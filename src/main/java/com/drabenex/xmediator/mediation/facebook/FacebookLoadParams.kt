/*
 * Parses the string map handed to a Facebook adapter into typed load settings, returning Either an
 * InvalidConfiguration error or the parsed params that both adapters read.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FacebookLoadParams(val placementId: String, val payload: String?, val isTest: Boolean) {

    companion object {
        private const val PlacementKey = "placement_id"
        private const val PayloadKey = "payload"
        private const val IsTestKey = "test"

        fun fromParams(params: Map<String, String>): Either<AdapterLoadError, FacebookLoadParams> {
            val placementId = params[PlacementKey]
            val payload = params[PayloadKey]
            // toBoolean is true only for "true" in any letter case; "yes", "1" or a missing key
            // give false.
            val isTest = params[IsTestKey]?.toBoolean() ?: false

            // A missing, empty or whitespace-only placement id fails, while a missing payload just
            // stays null.
            return if (placementId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                FacebookLoadParams(placementId, payload, isTest).success()
            }
        }
    }
}
