/*
 * Parses the InMobi placement settings from a string map into a numeric placement id.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiLoadParams(val placementId: Long) {
    companion object {
        fun fromParams(params: Map<String, String>): Either<AdapterLoadError, InMobiLoadParams> {
            // The "placement_id" value must parse as a Long, so "12345" succeeds, while a missing
            // key, "abc", " 12" or an overflowing value gives InvalidConfiguration.
            return params["placement_id"]?.toLongOrNull()?.let {
                success(InMobiLoadParams(it))
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
