/*
 * Turns a load parameter map into typed load settings for one placement, or null when placement_id
 * is missing or blank; ad_markup stays optional and consent comes from Consent.fromParams.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleLoadParams(
    val placementId: String,
    val adMarkup: String?,
    val test: Boolean,
    val verbose: Boolean,
    val consent: Consent,
    val useApplicationContextForBanner: Boolean,
    val useApplicationContextForFullscreen: Boolean
) {
    companion object {
        fun fromParams(params: Map<String, Any>): VungleLoadParams? {
            val placementId = params["placement_id"] as? String
            // test and verbose must arrive as Strings; a Boolean value here is ignored and read as
            // false.
            val test = (params["test"] as? String)?.toBoolean() ?: false
            val verbose = (params["verbose"] as? String)?.toBoolean() ?: false
            val adMarkup = params["ad_markup"] as? String
            // Called before the placement check, so the vendor id cache may be filled even on a
            // null result.
            val consent = Consent.fromParams(params)
            // These flags go through toString, so both a Boolean true and a "true" string enable
            // them; absence gives false.
            val useApplicationContextForBanner =
                params["adapter_vungle_use_application_context_for_banner"]?.toString()
                    ?.toBoolean() ?: false
            val useApplicationContextForFullscreen =
                params["adapter_vungle_use_application_context_for_fullscreen"]?.toString()
                    ?.toBoolean() ?: false

            return if (placementId.isNullOrBlank()) {
                null
            } else {
                VungleLoadParams(
                    placementId = placementId,
                    adMarkup = adMarkup,
                    test = test,
                    verbose = verbose,
                    consent = consent,
                    useApplicationContextForBanner = useApplicationContextForBanner,
                    useApplicationContextForFullscreen = useApplicationContextForFullscreen
                )
            }
        }
    }
}
