/*
 * Builds a consent snapshot from a loosely typed params map, where each field is null when its key
 * is absent or holds the wrong type. The companion also keeps a TCF vendor id across calls, so
 * every fromMap caller shares that one static value.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        // Taken from the first params that are parsed and kept for later calls
        var tcfVendorId: Int? = null

        private fun parseTcfVendorId(params: Map<String, Any?>): Int? = (params["tcf_vendor_id"] as? String)?.toIntOrNull()

        fun fromMap(params: Map<String, Any?>): Consent {
            if (tcfVendorId == null) {
                // Retried on each call while still null, so a map without a parseable string
                // leaves it open for a later one; once set, it is never replaced.
                tcfVendorId = parseTcfVendorId(params)
            }

            val doNotSell: Boolean? = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected: Boolean? = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val economicArea: String? = params["com_drabenex_xmediator_economic_area"]?.toString()

            return Consent(
                doNotSell = doNotSell,
                isChildDirected = isChildDirected,
                economicArea = economicArea,
            )
        }
    }
}
