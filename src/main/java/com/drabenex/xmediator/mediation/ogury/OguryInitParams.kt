/*
 * Validates the Ogury initialization parameters and returns either a wrapper around the asset key
 * or an InvalidConfiguration error. Equality, the hash code and the string form depend only on the
 * asset key, so two instances with the same key compare equal.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class OguryInitParams(val assetKey: String) {

    companion object {
        /**
         * A null map, an absent key or a blank value such as "  " each makes the safe-call chain
         * yield null, which the elvis operator turns into the error.
         */
        fun fromParams(params: Map<String, String>?): Either<AdapterLoadError.InvalidConfiguration, OguryInitParams> =
            params
                ?.get(KEY_ASSET_KEY)
                ?.takeIf { assetKey -> assetKey.isNotBlank() }
                ?.let { assetKey -> OguryInitParams(assetKey).success() }
                ?: AdapterLoadError.InvalidConfiguration.error()

        private const val KEY_ASSET_KEY = "asset_key"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OguryInitParams) return false
        return assetKey == other.assetKey
    }

    override fun hashCode(): Int {
        return assetKey.hashCode()
    }

    override fun toString(): String {
        return "{assetKey: $assetKey}"
    }
}
