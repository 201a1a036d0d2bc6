/*
 * Parses network init settings from a string map; parse returns success for every input.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FacebookInitParams(val placementIds: Set<String>, val mediationName: String) {
    companion object {
        fun parse(params: Map<String, String?>?): Either<AdapterLoadError, FacebookInitParams> {
            // Splits on commas, trims surrounding whitespace and drops duplicates; a missing key
            // gives an empty set, and an empty value gives a set holding one empty string.
            val placementIds = params?.get("placement_ids")?.trim()?.toString()?.split("\\s*,\\s*".toRegex())?.toSet()
            // The default name applies when the map is null, the key is missing or its value is
            // null.
            val mediationName = params?.get("mediation_name") ?: "XMediator"
            return FacebookInitParams(placementIds ?: emptySet(), mediationName).success()
        }
    }
}
