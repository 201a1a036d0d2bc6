/*
 * Turns an adapter's initialization outcome into a per-network result. Success keeps only the
 * network name, while an error is mapped by AdapterLoadErrorMapper into the InstanceError carried
 * by Failure.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import shared.InitPayload

sealed class NetworkInitResult(
    val name: String,
) {
    class Success(name: String) : NetworkInitResult(name)

    class Failure(
        name: String,
        val error: InstanceError,
    ) : NetworkInitResult(name)

    companion object {
        /**
         * Any result that is not Either.Success is cast to Either.Error, so another Either subtype
         * would throw ClassCastException.
         */
        fun create(
            name: String,
            result: Either<AdapterLoadError, InitPayload>,
        ): NetworkInitResult =
            when (result) {
                is Either.Success -> Success(name)
                else -> Failure(name, AdapterLoadErrorMapper.map((result as Either.Error).error))
            }
    }
}
