package com.drabenex.xmediator.mediation.prebid_mobile.domain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * A bid's ad markup: given in the params, or fetched from a URL. The markup, or the error that
 * kept it away, arrives through the callback.
 */
interface BidAdm {
    fun getAdm(callback: (adm: Either<AdapterLoadError, String>) -> Unit)
}
