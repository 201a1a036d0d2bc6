/*
 * Guards the Unity SDK against being set up twice with different game ids. validateInit only
 * checks the request and does not record it, so callers must call setInitParams afterwards for
 * later checks to compare against it.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.unity3d.ads.UnityAds

internal class SingleInit {
    /**
     * While this is null, every game id passes validation.
     */
    private var initParams: UnityInitParams? = null

    fun validateInit(params: UnityInitParams): Either<AdapterLoadError, Boolean> {
        val currentParams = initParams
        // Initializing again with another game id is rejected.
        if (currentParams != null && (currentParams.gameId != params.gameId))
            return error(AdapterLoadError.ReInitialization)
        else {
            // The success value tells the caller whether the Unity SDK already reports itself as
            // initialized.
            return success(UnityAds.isInitialized())
        }
    }

    fun setInitParams(params: UnityInitParams) {
        this.initParams = params
    }
}
