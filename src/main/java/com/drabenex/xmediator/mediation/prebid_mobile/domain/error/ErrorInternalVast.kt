/*
 * Maps messages naming a VAST internal error to code 100102 with the name internal_vast and the
 * full message as reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalVast : PBMErrorProcessor {
    override fun process(message: String): PBMError? {
        return if (message.contains("SDK internal error: VAST")) {
            PBMError(adapterCode = 100102, errorName = "internal_vast", reason = message)
        } else {
            null
        }
    }
}
