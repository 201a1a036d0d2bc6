/*
 * Holds the per-load settings parsed from the raw parameter map: consent, ad space, price floor
 * and slot id. fromParams always succeeds, since missing keys become null and values are converted
 * with toString, so an Int 2 gives a floor of 2.0 and "abc" gives null.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayLoadParams(
    val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayLoadParams> {
            return success(
                LevelPlayLoadParams(
                    consent = Consent.fromParams(params),
                    adSpace = params["adapter_ad_space"]?.toString(),
                    priceFloor = params["_pf"]?.toString()?.toDoubleOrNull(),
                    apsSlotId = params["aps_slot_id"]?.toString(),
                )
            )
        }
    }
}
