/*
 * Builds a Consent value of privacy flags from a raw parameter map. As a side effect, it caches
 * the vendor id from the first map that holds a parsable one.
 */
package com.drabenex.xmediator.mediation.pangle.entities

internal data class Consent(val doNotSell: Boolean?, val isChildDirected: Boolean?, val economicArea: String?) {

    companion object {

        // Read once from the first params that are parsed and shared afterwards
        var acVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // This runs while the cache is null, so a first map without "ac_vendor_id" leaves it
            // open: a later map with "42" sets it to 42.
            acVendorId ?: run {
                acVendorId = parseAcVendorId(params)
            }

            // The `as?` cast gives null for a missing or non-Boolean value, so the string "true"
            // is not accepted.
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()

            return Consent(doNotSell, isChildDirected, economicArea)
        }

        private fun parseAcVendorId(params: Map<String, Any?>): Int? {
            // Only a String value counts: an Int 42 gives null, and so does "abc" through
            // toIntOrNull.
            val vendorId = params["ac_vendor_id"] as? String
            return vendorId?.toIntOrNull()
        }
    }
}
