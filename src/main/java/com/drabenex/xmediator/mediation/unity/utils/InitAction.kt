/*
 * Turns the callback-based UnityAds.initialize into a suspend call. wrapCallback supplies a
 * continuation, and a listener built here resumes it with success when initialization completes. A
 * failure is logged and mapped to AdapterLoadError.Initialization.
 */
package com.drabenex.xmediator.mediation.unity.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import kotlin.coroutines.coroutineContext

internal class InitAction {

    /**
     * Each listener is bound to one continuation, and only one of the two callbacks resumes it.
     */
    private fun createInitializationListener(
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    ) =
        object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() = continuation.resume(success(Unit))

            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
                XMediatorLogger.error(Category.loggerCategory()) {
                    "initialization failed with error $error -> $message"
                }
                // Every Unity init error code collapses into this single adapter error; the detail
                // survives only in the log line above.
                continuation.resume(error(AdapterLoadError.Initialization))
            }
        }

    private fun initializeUnityAds(
        context: Context,
        params: UnityInitParams,
        action: InitAction,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    ) {
        // Test mode comes from params.isTest, and the listener is built from the InitAction passed
        // in, which initialize sets to itself.
        UnityAds.initialize(
            context,
            params.gameId,
            params.isTest,
            action.createInitializationListener(safeContinuation)
        )
        // Runs as soon as initialize returns, not after the completion callback, so debug mode is
        // set whatever the init outcome.
        UnityAds.setDebugMode(params.isVerbose)
    }

    /**
     * Suspends until the listener resumes the continuation that wrapCallback handed to the block.
     */
    suspend fun initialize(
        applicationContext: Context,
        initParams: UnityInitParams
    ): Either<AdapterLoadError, Unit> =
        wrapCallback(coroutineContext) {
            initializeUnityAds(
                applicationContext,
                initParams,
                this,
                it
            )
        }
}
