/*
 * Builds ironSource load parameters from a raw string map. A missing or blank instance_id yields
 * InvalidConfiguration. The payload is optional and passed through as is, so the map
 * {instance_id=abc} gives payload null, and the adapters then do a plain, non-markup load.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class IronSourceLoadParams(val instanceId: String, val payload: String?) {
    companion object {
        fun fromParams(params: Map<String, String>): Either<AdapterLoadError, IronSourceLoadParams> {
            val instanceId = params["instance_id"]
            val payload = params["payload"]
            return if (instanceId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                IronSourceLoadParams(instanceId, payload).success()
            }
        }
    }
}
