/*
 * Carries what a Prebid Mobile load needs: the source of the bid markup, whether the ad is
 * rewarded, a VAST strategy name and a test flag. resolve hands the parsing of the raw map to
 * LoadParamsResolver and returns either a load error or these parameters, with isRewarded
 * defaulting to false.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.LoadParamsResolver

class PrebidMobileLoadParams(
    val bidAdm: BidAdm,
    val isRewarded: Boolean,
    val vastStrategy: String,
    val test: Boolean
) {

    companion object {

        fun resolve(
            params: Map<String, Any>?,
            isRewarded: Boolean = false,
            logTag: String
        ): Either<AdapterLoadError, PrebidMobileLoadParams> = LoadParamsResolver.resolve(params, isRewarded, logTag)
    }
}
