/*
 * Maps invalid ad response messages to code 100102 named internal_response. Such messages also
 * match ErrorInternalGeneric's prefix.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalResponse : PBMErrorProcessor {
    override fun process(message: String): PBMError? {
        return if (message.contains("SDK internal error: Invalid ad response")) {
            PBMError(adapterCode = 100102, errorName = "internal_response", reason = message)
        } else {
            null
        }
    }
}
