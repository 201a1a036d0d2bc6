/*
 * Reads SDK init settings from an untyped map into FyberInitParams and fails with
 * InvalidConfiguration when app_id is missing or blank. Every value is converted with toString, so
 * any type is accepted. reset_consent counts as true only for the text "true" in any case, so
 * "yes" or a missing key gives false. Consent parsing is handed to Consent.fromParams.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberInitParams(
    val appId: String,
    val resetConsent: Boolean,
    val consent: Consent,
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError.InvalidConfiguration, FyberInitParams> {
            val appId = params["app_id"]?.toString()
            val resetConsent = params["reset_consent"]?.toString()?.toBoolean() ?: false
            val consent = Consent.fromParams(params)

            return if (appId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    FyberInitParams(
                        appId,
                        resetConsent,
                        consent,
                    )
                )
            }
        }
    }
}
