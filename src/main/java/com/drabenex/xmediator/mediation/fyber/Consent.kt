/*
 * Reads consent flags from a params map, each one null when missing or not a Boolean. The TCF
 * vendor id is parsed from a string and cached in the companion for all callers, and parsing is
 * retried while it is still null.
 */
package com.drabenex.xmediator.mediation.fyber

data class Consent(val doNotSell: Boolean?, val isChildDirected: Boolean?) {

    companion object {
        var tcfVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            if (tcfVendorId == null) {
                tcfVendorId = parseTcfVendorId(params)
            }

            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            return Consent(doNotSell, isChildDirected)
        }

        private fun parseTcfVendorId(params: Map<String, Any?>) = (params["tcf_vendor_id"] as? String)?.toIntOrNull()
    }
}
