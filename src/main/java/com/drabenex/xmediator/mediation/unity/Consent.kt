/*
 * Reads the Unity adapter's consent flags from a loosely typed parameter map. A value of the wrong
 * type becomes null rather than failing. A vendor id from the same map is kept once, in
 * process-wide state.
 */
package com.drabenex.xmediator.mediation.unity

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        /**
         * This is shared by every caller in the process and stays null until some params hold a
         * numeric string under that key, so parsing is retried on each call until it succeeds.
         */
        var acVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // The vendor id is read only once and kept for every later consent.
            if (acVendorId == null)
                acVendorId = parseAcVendorId(params)

            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }

        private fun parseAcVendorId(params: Map<String, Any?>): Int? =
            (params["ac_vendor_id"] as? String)?.toIntOrNull()
    }
}
