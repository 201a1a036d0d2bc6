/*
 * Parses the Ogury load parameters from a string map into an ad unit id and a test flag. It
 * returns an InvalidConfiguration error if the id is missing or blank. Equality, hashing and the
 * string form cover both fields.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class OguryLoadParams(val adunitId: String, val test: Boolean) {

    companion object {
        fun fromParams(params: Map<String, String>): Either<AdapterLoadError.InvalidConfiguration, OguryLoadParams> {
            val adUnitId = params["adunit_id"]
            // Kotlin's toBoolean is true only for "true", ignoring case, so "1", "yes" or an
            // absent key all give false.
            val test = params["test"]?.toBoolean() ?: false

            return when {
                // isNullOrBlank smart-casts adUnitId to non-null, which the success branch relies
                // on.
                adUnitId.isNullOrBlank() -> error(AdapterLoadError.InvalidConfiguration)
                else -> success(OguryLoadParams(adUnitId, test))
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OguryLoadParams) return false

        if (adunitId != other.adunitId) return false
        if (test != other.test) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the usual multiplier of 31, so instances that are equal under
        // equals also get equal hashes.
        var result = adunitId.hashCode()
        result = 31 * result + test.hashCode()
        return result
    }

    override fun toString(): String = "OguryLoadParams(adunitId=$adunitId, test=$test)"

}
