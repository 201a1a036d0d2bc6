/*
 * Remembers the InMobi init params from the first successful initialization and reports whether a
 * later request matches them, giving a ReInitialization error when the SDK key differs.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class SingleInit {
    private var initParams: InMobiInitParams? = null

    fun checkReInitialization(params: InMobiInitParams): Either<AdapterLoadError, Boolean> {
        initParams?.let {
            if (it.sdkKey != params.sdkKey) {
                return error(AdapterLoadError.ReInitialization)
            }
        }

        // True only once setInitParams has run; false before any successful initialization.
        return success(initParams != null)
    }

    fun setInitParams(params: InMobiInitParams) {
        this.initParams = params
    }
}
