/*
 * Chain link that succeeds when custom_targeting holds a String under bid_adm_url, wrapping it as
 * BidAdmUrl.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.BidAdmUrl

class AdmUrlLoadParams : LoadParamsSuccess() {

    override val paramKey = "bid_adm_url"

    override fun toBidAdm(bidAdm: String): BidAdmUrl {
        return BidAdmUrl(bidAdm, logTag)
    }
}
