/*
 * Chain link that succeeds when custom_targeting holds a String under bid_adm, wrapping it as
 * BidAdmFixed.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.BidAdmFixed

class AdmLoadParams : LoadParamsSuccess() {

    override val paramKey = "bid_adm"

    override fun toBidAdm(bidAdm: String): BidAdmFixed {
        return BidAdmFixed(bidAdm, logTag)
    }
}
