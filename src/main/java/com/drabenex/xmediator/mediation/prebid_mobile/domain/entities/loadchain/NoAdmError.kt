/*
 * Error link that returns RequestFailed(100100) when custom_targeting, or the map itself, lacks
 * either the bid_adm entry or the bid_adm_url entry. Null params also match.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class NoAdmError : LoadParamsError() {
    override fun matches(params: Map<String, Any?>?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val map = params?.get("custom_targeting") as? Map<String, Any?>
        val bidAdm = map?.get("bid_adm") as String?
        val bidAdmUrl = map?.get("bid_adm_url")
        return bidAdm == null || bidAdmUrl == null
    }

    override fun createError(): AdapterLoadError = AdapterLoadError.RequestFailed(100100)
}
