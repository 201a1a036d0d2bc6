/*
 * Reads per-load settings from an untyped map into FyberLoadParams and fails with
 * InvalidConfiguration when spot_id is missing or blank, for example "  ". keywords and mute_video
 * stay null when absent, so an unset mute flag stays distinct from false. Any mute_video text
 * other than "true" in any case becomes false, and consent comes from Consent.fromParams.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberLoadParams(
    val spotId: String,
    val keywords: String?,
    val muteVideo: Boolean?,
    val consent: Consent,
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, FyberLoadParams> {
            val spotId = params["spot_id"]?.toString()
            val keywords = params["keywords"]?.toString()
            val muteVideo = params["mute_video"]?.toString()?.toBoolean()
            val consent = Consent.fromParams(params)

            return if (spotId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(FyberLoadParams(spotId, keywords, muteVideo, consent))
            }
        }
    }
}
