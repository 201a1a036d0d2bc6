/*
 * Translates each AdapterLoadError into the InstanceError the public API reports. RequestFailed
 * keeps its adapter code, error name and reason, and Skipped keeps its reason, while every other
 * case maps to a fixed value.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

import com.drabenex.xmediator.core.api.entities.InstanceError

/**
 * An adapter's error as the public API reports it. AdapterLoadError.InvalidConfiguration names no
 * key, so the key stays empty.
 */
object AdapterLoadErrorMapper {
    /**
     * With no else branch, the when must cover every AdapterLoadError case, so a new case won't
     * compile until it is mapped here.
     */
    fun map(error: AdapterLoadError): InstanceError = when (error) {
        is AdapterLoadError.RequestFailed -> InstanceError.LoadFailed(error.adapterCode, error.errorName, error.reason)
        AdapterLoadError.InitTimeout -> InstanceError.InitTimeout
        AdapterLoadError.Timeout -> InstanceError.Timeout
        AdapterLoadError.Initialization -> InstanceError.InitializationFailed
        AdapterLoadError.InvalidConfiguration -> InstanceError.InvalidConfiguration("")
        AdapterLoadError.InvalidClassname -> InstanceError.InvalidClassname
        AdapterLoadError.ReInitialization -> InstanceError.ReinitializationUnsupported
        AdapterLoadError.UnsupportedType -> InstanceError.UnsupportedType
        is AdapterLoadError.Skipped -> InstanceError.Skipped(error.reason)
        AdapterLoadError.Unexpected -> InstanceError.Unexpected
    }
}
