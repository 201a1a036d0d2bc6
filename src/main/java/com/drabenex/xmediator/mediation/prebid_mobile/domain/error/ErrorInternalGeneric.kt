/*
 * Turns any message containing the SDK internal error prefix into a 100102 PBMError named after
 * the message's first words.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal class ErrorInternalGeneric : PBMErrorProcessor {
    override fun process(message: String): PBMError? {
        return if (message.contains("SDK internal error:")) {
            val errorName = message.replace("SDK internal error:", "internal")
                .replace(":", "").lowercase()
            // For example, "SDK internal error: Bad Thing: x" becomes "internal bad thing x" and
            // then "internal_bad_thing_x". Words past the sixth are dropped.
            val trimmedErrorName = errorName.split(" ").take(6).joinToString("_")
            PBMError(adapterCode = 100102, errorName = trimmedErrorName, reason = message)
        } else {
            null
        }
    }
}
