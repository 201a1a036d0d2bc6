/*
 * Remembers the params from the first successful initialization so later calls can find out
 * whether the SDK is already initialized. A request with a different appId or appKey is rejected
 * with a reinitialization error.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class SingleInit {

    private var initParams: MintegralInitParams? = null

    /**
     * Example: stored (A, k) and requested (A, k) gives success(true); requested (B, k) gives
     * ReInitialization; nothing stored gives success(false).
     */
    fun isInitializedFor(params: MintegralInitParams): Either<AdapterLoadError, Boolean> =
        if (initParams != null && (initParams!!.appId != params.appId || initParams!!.appKey != params.appKey)) {
            AdapterLoadError.ReInitialization.error()
        } else {
            (initParams != null).success()
        }

    fun setInitParams(params: MintegralInitParams) {
        initParams = params
    }
}
