/*
 * Contract for one link in a chain that turns raw mediation params into PrebidMobileLoadParams or
 * an AdapterLoadError. Each link either answers itself or passes the same arguments on.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams

interface LoadParamsChain {
    fun load(
        params: Map<String, Any?>?,
        isRewarded: Boolean,
        logTag: String
    ): Either<AdapterLoadError, PrebidMobileLoadParams>
}
