/*
 * Builds a consent snapshot from a loosely typed parameter map. Each instance keeps four
 * per-request flags, while two adapter-wide settings live in companion state that fromParams fills
 * the first time it can. Instances compare, hash and print by the four constructor values only, so
 * the companion settings never affect equality.
 */
package com.drabenex.xmediator.mediation.ironsource

internal class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    private val economicArea: String?
) {
    companion object {

        /**
         * Once fromParams has run, this is never null again, because parsing yields false when the
         * key is missing or not a Boolean; later maps cannot change it.
         */
        var adapterConsentResolver: Boolean? = null
        /**
         * Stays null while the value is absent or unparsable, so each fromParams call retries
         * parsing until one succeeds.
         */
        var acVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            if (adapterConsentResolver == null) adapterConsentResolver = parseAdapterConsentResolver(params)
            if (acVendorId == null) acVendorId = parseAcVendorId(params)
            val hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            return Consent(hasUserConsent, doNotSell, isChildDirected, economicArea)
        }

        private fun parseAcVendorId(params: Map<String, Any?>): Int? {
            // Only a String value is parsed: "42" gives 42, while an Int 42 or the text "4x" gives
            // null.
            return (params["ac_vendor_id"] as? String)?.toIntOrNull()
        }

        private fun parseAdapterConsentResolver(params: Map<String, Any?>): Boolean {
            return params["adapter_consent_resolver"] as? Boolean ?: false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false

        if (hasUserConsent != other.hasUserConsent) return false
        if (doNotSell != other.doNotSell) return false
        if (isChildDirected != other.isChildDirected) return false
        if (economicArea != other.economicArea) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasUserConsent?.hashCode() ?: 0
        result = 31 * result + (doNotSell?.hashCode() ?: 0)
        result = 31 * result + (isChildDirected?.hashCode() ?: 0)
        result = 31 * result + (economicArea?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Consent(hasUserConsent=$hasUserConsent, doNotSell=$doNotSell, isChildDirected=$isChildDirected, economicArea=$economicArea)"
    }
}
