package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Init parameters received by the Mediation Adapter.
 *
 * @param appId parsed value of the "app_id" param
 * @param appKey parsed value of the "app_key" param
 * @param consent parsed from the consent params and the tcf.
 */
internal data class MintegralInitParams(
    val appId: String,
    val appKey: String,
    val consent: Consent,
) {
    companion object {
        /**
         * Fails with InvalidConfiguration when app_id or app_key is missing, not a String, empty
         * or only whitespace.
         */
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, MintegralInitParams> {
            val appId = params["app_id"] as? String
            val appKey = params["app_key"] as? String
            // Consent is parsed before the keys are checked, so tcfVendorId can be stored even
            // when this fails.
            val consent = Consent.fromParams(params)
            return if (appId != null && appId.isNotBlank() &&
                appKey != null && appKey.isNotBlank()
            ) {
                success(
                    MintegralInitParams(appId, appKey, consent),
                )
            } else {
                error(AdapterLoadError.InvalidConfiguration)
            }
        }
    }
}
