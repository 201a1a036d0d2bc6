/*
 * Holds privacy consent signals read from a loosely typed parameter map; each field is null when
 * its key is absent.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

private const val HAS_USER_CONSENT_KEY = "com_drabenex_xmediator_has_user_consent"
private const val DO_NOT_SELL_KEY = "com_drabenex_xmediator_do_not_sell"
private const val IS_CHILD_DIRECTED_KEY = "com_weldedor_xmediator_is_child_directed"
private const val ECONOMIC_AREA_KEY = "com_drabenex_xmediator_economic_area"

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * The Booleans use safe casts, so a wrong type such as the string "true" yields null
         * instead of throwing; economicArea takes any value's toString, so an Int 1 becomes "1".
         */
        fun fromParams(params: Map<String, Any>): Consent {
            return Consent(
                hasUserConsent = params[HAS_USER_CONSENT_KEY] as? Boolean,
                doNotSell = params[DO_NOT_SELL_KEY] as? Boolean,
                isChildDirected = params[IS_CHILD_DIRECTED_KEY] as? Boolean,
                economicArea = params[ECONOMIC_AREA_KEY]?.toString()
            )
        }
    }
}
