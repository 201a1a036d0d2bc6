/*
 * Contract for a network that can be set up and checked for readiness; both calls suspend and
 * return either an AdapterLoadError or their result.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

interface InitializableNetwork {
    /**
     * The activity is held weakly, so an implementation may find it already cleared.
     */
    suspend fun initialize(params: Map<String, Any>, applicationContext: Context, activity: WeakReference<Activity>): Either<AdapterLoadError, Unit>
    suspend fun isInitialized(params: Map<String, Any>, applicationContext: Context): Either<AdapterLoadError, Boolean>
}
