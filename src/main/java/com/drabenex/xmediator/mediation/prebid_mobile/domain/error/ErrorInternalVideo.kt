/*
 * Maps messages naming a Video internal error to code 100102 with the name internal_video and the
 * full message as reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalVideo : PBMErrorProcessor {
    override fun process(message: String): PBMError? {
        return if (message.contains("SDK internal error: Video")) {
            PBMError(adapterCode = 100102, errorName = "internal_video", reason = message)
        } else {
            null
        }
    }
}
