/*
 * Turns per-load parameters into a placement id plus consent. It fails with InvalidConfiguration
 * when the placement id is missing, not a String, or blank.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

internal data class PangleLoadParams(
    val placementId: String,
    val consent: Consent
) {

    companion object {

        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, PangleLoadParams> {
            val placementId = params["placement_id"] as? String
            // Consent is parsed before the check, so every load call, valid or not, may set
            // Consent's shared vendor id.
            val consent = Consent.fromParams(params)
            return if (placementId.isNullOrBlank()) {
                // The whole raw map is written to the error log, not only the failing key.
                XMediatorLogger.error(Category.pangleCategory) { errorMessage(params) }
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                PangleLoadParams(placementId, consent).success()
            }
        }

        private fun errorMessage(params: Map<String, Any?>) =
            "PangleLoadParams: error on $params"
    }
}
