package com.drabenex.xmediator.mediation.vungle.entities

/**
 * Missing or non-Boolean consent values become null rather than false.
 */
internal data class Consent(val doNotSell: Boolean?, val isChildDirected: Boolean?) {
    companion object {
        // Taken from the first params that carry a vendor id and kept from then on
        var cachedVendorId: Int? = null
        fun fromParams(params: Map<String, Any>): Consent {
            // A missing or non-numeric "ac_vendor_id" leaves the cache null, so each later call
            // retries the parse.
            if (cachedVendorId == null) {
                cachedVendorId = parseVendorId(params)
            }
            return Consent(
                params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            )
        }

        private fun parseVendorId(params: Map<String, Any>) =
            (params["ac_vendor_id"] as? String)?.toIntOrNull()
    }
}
