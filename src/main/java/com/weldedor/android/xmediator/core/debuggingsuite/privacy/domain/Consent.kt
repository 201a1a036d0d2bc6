/*
 * Bundles the raw privacy signals (the GDPR flag and the TC, AC and US privacy strings) with
 * ConsentInformation, and notAvailable builds the fallback where every field is null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation

internal data class Consent(
    val gdprApplies: Int?,
    val tcString: String?,
    val acString: String?,
    val usPrivacyString: String?,
    val consentInformation: ConsentInformation,
) {
    companion object {
        fun notAvailable(): Consent {
            return Consent(
                null,
                null,
                null,
                null,
                ConsentInformation(null, null, null),
            )
        }
    }
}
