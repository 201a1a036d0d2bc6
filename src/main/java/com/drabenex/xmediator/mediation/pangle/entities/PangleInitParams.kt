/*
 * Turns raw init parameters into a PangleInitParams. When no usable app id is present, it logs the
 * map and returns InvalidConfiguration instead.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

internal data class PangleInitParams(
    val appId: String,
    val debug: Boolean,
    val consent: Consent
) {

    companion object {

        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, PangleInitParams> {
            val appId = params["app_id"] as? String
            // For a missing value, toString gives "null", which toBoolean reads as false; only
            // text equal to "true", ignoring case, gives true.
            val debug = params["test"].toString().toBoolean()
            // Consent is parsed before the app id check, so the shared vendor id cache can be
            // filled even when this call fails.
            val consent = Consent.fromParams(params)
            // Blank ids such as "  " fail the same way as missing or non-String ones.
            return if (appId.isNullOrBlank()) {
                XMediatorLogger.error(Category.pangleCategory) { errorMessage(params) }
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                PangleInitParams(appId, debug, consent).success()
            }
        }

        private fun errorMessage(params: Map<String, Any?>) = "PangleInitParams: error on $params"
    }
}
