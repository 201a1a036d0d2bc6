/*
 * Turns an SDK error message into a PBMError. Every processor in the fixed list runs on a non-null
 * message, and the first non-null result in list order wins. A null message, or one that no
 * processor matches, gets code 100199 and a name built from the message.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalGeneric
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalPlayer
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalResponse
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalVast
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalVideo
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.PBMError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.PBMErrorProcessor

internal object PBMErrorParser {

    private val errorProcessors: List<PBMErrorProcessor> by lazy {
        listOf(
            ErrorInternalVideo(),
            ErrorInternalVast(),
            ErrorInternalResponse(),
            ErrorInternalPlayer(),
            ErrorInternalGeneric(),
        )
    }

    fun parse(message: String?): PBMError {
        if (message != null) {
            // mapNotNull runs every processor even after one has matched. Only the first result is
            // used.
            val errors = errorProcessors.mapNotNull { it.process(message) }

            if (errors.isNotEmpty()) {
                return errors.first()
            }
        }

        // The fallback name is the first six space-separated words, lowercased and joined by
        // underscores. For example, "Load failed due to network issue now" gives
        // load_failed_due_to_network_issue, and a null message gives unknown.
        return PBMError(
            100199,
            message?.lowercase()?.split(" ")?.take(6)?.joinToString("_") ?: "unknown",
            message,
        )
    }
}
