/*
 * Turns a raw init parameter map into typed init settings, or null when the map is null or lacks a
 * non-blank app_id.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleInitParams(
    val appId: String,
    val test: Boolean,
    val verbose: Boolean,
    val consent: Consent
) {
    companion object {
        fun fromParams(params: Map<String, Any>?): VungleInitParams? =
            params?.let {
                val appId = it["app_id"] as? String
                // Only String values are read; "true" in any letter case gives true, anything else
                // false.
                val test = (it["test"] as? String)?.toBoolean() ?: false
                val verbose = (it["verbose"] as? String)?.toBoolean() ?: false
                // Runs before the app_id check, so a vendor id can be cached even when null is
                // returned.
                val consent = Consent.fromParams(params)

                if (appId.isNullOrBlank()) {
                    null
                } else {
                    VungleInitParams(
                        appId = appId,
                        test = test,
                        verbose = verbose,
                        consent = consent
                    )
                }
            }
    }
}
