/*
 * Builds the InMobi initialization settings from a string map, taking the SDK key from its
 * "account_id" entry.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiInitParams(val sdkKey: String) {

    companion object {
        /**
         * A null map, a missing key or a blank value such as "  " gives InvalidConfiguration, and
         * otherwise the raw, untrimmed value becomes sdkKey.
         */
        fun fromParams(params: Map<String, String>?): Either<AdapterLoadError, InMobiInitParams> {
            return params?.get("account_id")?.takeIf { it.isNotBlank() }?.let {
                success(InMobiInitParams(it))
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
