package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Creates a network from its class name with its no-argument constructor. A class that is missing,
 * fails to load or is no MediationNetwork answers InvalidClassname.
 */
internal class NetworkLoader {
    fun load(className: String): Either<AdapterLoadError, MediationNetwork> =
        runCatching { Class.forName(className).getDeclaredConstructor().newInstance() as MediationNetwork }
            .fold(onSuccess = { success(it) }, onFailure = { error(AdapterLoadError.InvalidClassname) })
}
