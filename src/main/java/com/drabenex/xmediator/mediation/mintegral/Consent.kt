package com.drabenex.xmediator.mediation.mintegral

/**
 * Consent parameter received by the Mediation Adapter.
 *
 * @param doNotSell parsed value of the "com_drabenex_xmediator_do_not_sell" param
 * @param isChildDirected parsed value of the "com_weldedor_xmediator_is_child_directed" param
 * @param economicArea parsed value of the "com_drabenex_xmediator_economic_area" param
 */
data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {
    companion object {

        /**
         * The TCF vendorId is parsed from the params once and kept for the process life cycle.
         * While it is still null, every call to [fromParams] tries to parse it again.
         */
        var tcfVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // Any value of another type, such as the string "true", becomes null here instead of
            // throwing.
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Unlike the two flags, any non-null value is accepted and turned into its string
            // form.
            val economicArea = (params["com_drabenex_xmediator_economic_area"])?.toString()

            // Once a non-null vendor id is stored, later params never replace it.
            if (tcfVendorId == null) {
                tcfVendorId = parseTcfVendorId(params)
            }
            return Consent(
                doNotSell = doNotSell,
                isChildDirected = isChildDirected,
                economicArea = economicArea,
            )
        }

        private fun parseTcfVendorId(params: Map<String, Any?>): Int? {
            // Only a String value is parsed, so an Int 123 or the text "abc" both give null.
            return params.get("tcf_vendor_id")?.let { it as? String }?.toIntOrNull()
        }
    }
}
