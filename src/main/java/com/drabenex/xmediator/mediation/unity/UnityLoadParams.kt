/*
 * Parses the ad-load parameter map into a UnityLoadParams holding the Unity placement id. It
 * returns AdapterLoadError.InvalidConfiguration instead of building a value when that id is
 * unusable.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityLoadParams(val placementId: String) {
    companion object {
        fun fromParams(params: Map<String, String>): Either<AdapterLoadError, UnityLoadParams> =
            params["placement_id"]?.let {
                if (it.isBlank()) {
                    error(AdapterLoadError.InvalidConfiguration)
                } else {
                    success(UnityLoadParams(it))
                }
            } ?: error(AdapterLoadError.InvalidConfiguration)
    }
}
