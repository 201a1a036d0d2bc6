/*
 * Remembers the parameters of the one Ogury initialization so later requests can be checked
 * against them. A caller records the parameters with setInitParams, and isInitializedFor compares
 * new parameters by assetKey.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory

internal class SingleInit {

    private var initParams: OguryInitParams? = null

    /**
     * With nothing stored, this returns success(false). With the same assetKey stored, it returns
     * success(true). With a different assetKey stored, it returns the ReInitialization error.
     */
    fun isInitializedFor(params: OguryInitParams): Either<AdapterLoadError, Boolean> {
        initParams
            ?.takeIf { it.assetKey != params.assetKey }
            ?.let {
                XMediatorLogger.warning(Category.oguryCategory) { "ReInitialization: $it" }
                return AdapterLoadError.ReInitialization.error()
            }
        return (initParams != null).success()
    }

    /**
     * Overwrites any earlier parameters without checking them.
     */
    fun setInitParams(params: OguryInitParams) {
        this.initParams = params
    }
}
