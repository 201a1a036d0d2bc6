/*
 * A mediation network whose initialize stores the params it receives, so a test can read what the
 * backend configured for it. It reports itself initialized once that has happened. Both adapter
 * factories refuse with UnsupportedType, so no ad loads through it.
 */
package com.drabenex.xmediator

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/** A network the test backend configures: it keeps the params it was initialized with. */
class RecordingNetwork : MediationNetwork {
    override suspend fun initialize(params: Map<String, Any>, applicationContext: Context, activity: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
        initParams = params
        return success(Unit)
    }

    /**
     * True only after initialize has stored params through any instance.
     */
    override suspend fun isInitialized(params: Map<String, Any>, applicationContext: Context) = success(initParams != null)

    override suspend fun createInterstitialAdapter(params: Map<String, Any>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, InterstitialAdapter> =
        error(AdapterLoadError.UnsupportedType)

    override suspend fun createRewardedAdapter(params: Map<String, Any>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, RewardedAdapter> =
        error(AdapterLoadError.UnsupportedType)

    companion object {
        @Volatile
        var initParams: Map<String, Any>? = null
    }
}
