/*
 * Maps messages about a problem displaying a MediaFile to code 100102 named internal_player,
 * keeping the full message as reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalPlayer : PBMErrorProcessor {
    override fun process(message: String): PBMError? {
        return if (message.contains("SDK internal error: Problem displaying MediaFile")) {
            PBMError(adapterCode = 100102, errorName = "internal_player", reason = message)
        } else {
            null
        }
    }
}
