/*
 * Holds the user's privacy choices as nullable fields and reads them from the adapter's parameter
 * map.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * A missing key or a value of the wrong type becomes null, but economicArea accepts any
         * value type through toString.
         */
        fun fromParams(params: Map<String, Any>): Consent =
            Consent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
    }
}
