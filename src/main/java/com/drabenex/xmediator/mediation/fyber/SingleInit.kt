/*
 * Remembers which app id the SDK was set up with, so that setup under another id is refused.
 * isInitializedFor returns ReInitialization only when saved params hold a different app id, for
 * example "A" saved and then "B" asked. Otherwise, including before saveInitParams has been
 * called, it returns the SDK's own wasInitialized flag.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.fyber.inneractive.sdk.external.InneractiveAdManager

internal class SingleInit {

    private var initParams: FyberInitParams? = null

    fun isInitializedFor(params: FyberInitParams): Either<AdapterLoadError, Boolean> =
        if (initParams?.appId != null && initParams?.appId != params.appId) {
            error(AdapterLoadError.ReInitialization)
        } else {
            success(InneractiveAdManager.wasInitialized())
        }

    fun saveInitParams(params: FyberInitParams) {
        initParams = params
    }
}
