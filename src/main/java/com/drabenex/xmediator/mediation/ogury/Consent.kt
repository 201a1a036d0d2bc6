/*
 * Builds a consent record from a loosely typed parameter map, where a value that is missing or of
 * the wrong type becomes null.
 */
package com.drabenex.xmediator.mediation.ogury

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * The flags use safe casts, so the string "true" yields null, while the economic area
         * accepts any non-null value through toString.
         */
        fun fromParams(params: Map<String, Any>): Consent =
            Consent(
                params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                params["com_drabenex_xmediator_economic_area"]?.toString()
            )
    }
}
