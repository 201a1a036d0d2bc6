/*
 * Builds a chain of load-parameter links once, when the object is first used, and exposes resolve.
 * resolve passes the raw params map, the rewarded flag and the log tag to the head of the chain.
 * Each link's nextCreator points to the next link: AdmLoadParams, then AdmUrlLoadParams, then
 * NoParamsError, NoAdmError and DefaultError. Each link's class decides whether it handles the
 * params or forwards them.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.AdmLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.AdmUrlLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.DefaultError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.LoadParamsChain
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.LoadParamsError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.LoadParamsSuccess
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.NoAdmError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.NoParamsError

object LoadParamsResolver {

    /**
     * This is the head of the chain. It is assigned once in init and never reassigned.
     */
    private val chain: LoadParamsChain

    init {
        // Chain order: adm, adm url, then the error handlers
        val admParamsStrategy: LoadParamsSuccess = AdmLoadParams()
        val admUrlParamsStrategy: LoadParamsSuccess = AdmUrlLoadParams()
        val errorNoParams: LoadParamsError = NoParamsError()
        val errorNoAdm: LoadParamsError = NoAdmError()
        val paramsDefaultStrategy: LoadParamsError = DefaultError()

        admParamsStrategy.nextCreator = admUrlParamsStrategy
        // When neither success strategy applies, resolution falls through to NoParamsError,
        // then NoAdmError, and finally DefaultError.
        admUrlParamsStrategy.nextCreator = errorNoParams
        errorNoParams.nextCreator = errorNoAdm
        errorNoAdm.nextCreator = paramsDefaultStrategy

        // DefaultError points to itself, so no link has an unset successor. Whether it ever
        // forwards to itself is decided inside DefaultError.
        paramsDefaultStrategy.nextCreator = paramsDefaultStrategy
        chain = admParamsStrategy
    }

    /**
     * params may be null and is passed to the chain unchanged. The result is whatever Either the
     * handling link returns.
     */
    fun resolve(params: Map<String, Any>?, isRewarded: Boolean, logTag: String): Either<AdapterLoadError, PrebidMobileLoadParams> =
        chain.load(params, isRewarded, logTag)
}
