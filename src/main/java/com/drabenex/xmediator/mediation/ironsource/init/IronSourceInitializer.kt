/*
 * Starts the IronSource ads SDK for the mediation adapter and remembers which init params
 * succeeded. `initialize` passes a readiness check, parses the raw param map and applies the
 * bidding toggles and debug logging. It then sets the mediation type and registers the demand-only
 * interstitial and rewarded listeners. Finally it suspends until the SDK's init callback reports
 * the outcome. `initParams` is written only on success. `checkInitialization` compares freshly
 * parsed params against it to tell a first init, a repeat with the same app key, and a conflicting
 * re-init apart.
 */
package com.drabenex.xmediator.mediation.ironsource.init

import android.content.Context
import android.util.Log
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceInitParams
import com.drabenex.xmediator.mediation.ironsource.IronSourceInterstitialManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedManager
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.logger.IronSourceLogger
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager
import com.ironsource.mediationsdk.logger.PublisherLogger
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.ironsourceads.LogLevel
import kotlin.coroutines.coroutineContext

internal class IronSourceInitializer {

    /**
     * Null until an init succeeds, and left unchanged when an init fails, so a non-null value
     * means the SDK came up with these params.
     */
    var initParams: IronSourceInitParams? = null
        private set

    private fun enableDebugLogs(params: IronSourceInitParams) {
        if (params.enableIrsDebugLogs) {
            // Adds a publisher logger that routes IronSource's internal log output through
            // `logIronSourceMessage`; nothing is added when `enableIrsDebugLogs` is false.
            IronSourceLoggerManager.getLogger().addLogger(
                PublisherLogger(::logIronSourceMessage, 0)
            )
        }
    }

    private fun logIronSourceMessage(
        tag: IronSourceLogger.IronSourceTag,
        message: String,
        logType: Int
    ) {
        // Each message goes to both the mediator logger under the IronSource category and to
        // logcat, tagged with the IronSource tag name.
        XMediatorLogger.info(Category.ironSourceCategory) { "tag: ${tag.name} - msg: $message" }
        Log.d(tag.name, message)
    }

    private fun getLegacyAdFormats(): List<IronSourceAds.AdFormat> {
        // These three formats are what the init request declares through `withLegacyAdFormats`.
        return listOf(
            IronSourceAds.AdFormat.BANNER,
            IronSourceAds.AdFormat.INTERSTITIAL,
            IronSourceAds.AdFormat.REWARDED,
        )
    }

    private fun IronSourceInitParams.toLogLevel(): LogLevel {
        // Only two levels are used: VERBOSE when `verbose` is true, NONE otherwise.
        return if (verbose) LogLevel.VERBOSE else LogLevel.NONE
    }

    /**
     * With stored appKey "a": new appKey "b" gives the ReInitialization error and "a" gives
     * success(true). With nothing stored, any key gives success(false).
     */
    private fun checkReInitialization(params: IronSourceInitParams): Either<AdapterLoadError, Boolean> {
        if (initParams != null && initParams?.appKey != params.appKey) {
            return error(AdapterLoadError.ReInitialization)
        }
        return success(initParams != null)
    }

    private fun setInitParams(params: IronSourceInitParams) {
        this.initParams = params
    }

    suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Unit> {
        // A failed readiness check is returned as is, before the param map is parsed or any SDK
        // call is made.
        return when (val check = IronSourceSdkInitChecker.checkInit(IronSourceInitializer::class.java)) {
            is Either.Error -> error(check.error)
            is Either.Success -> {
                val ironSourceInitParams = IronSourceInitParams.fromParams(applicationContext, params)
                when (ironSourceInitParams) {
                    is Either.Error -> error(ironSourceInitParams.error)
                    is Either.Success -> {
                        val initParams = ironSourceInitParams.value
                        // Toggles and debug logging are applied before the SDK init runs, so they
                        // take effect even if that init later fails.
                        IronSourceToggles.applyParams(initParams)
                        enableDebugLogs(initParams)
                        IronSource.setMediationType(initParams.mediationName)

                        val initRequest = InitRequest.Builder(initParams.appKey)
                            .withLegacyAdFormats(getLegacyAdFormats())
                            .withLogLevel(initParams.toLogLevel())
                            .build()

                        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)
                        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)

                        // The coroutine stays suspended until one of the listener callbacks below
                        // resumes it with the init result.
                        wrapCallback<Either<AdapterLoadError, Unit>>(coroutineContext) { continuation ->
                            IronSourceAds.init(
                                applicationContext,
                                initRequest,
                                object : InitListener {
                                    override fun onInitFailed(error: IronSourceError) {
                                        XMediatorLogger.error(Category.ironSourceCategory) { "IronSource SDK init failed: $error" }
                                        // Every IronSourceError collapses to the single
                                        // Initialization error, and `initParams` keeps its
                                        // previous value.
                                        continuation.resume(error(AdapterLoadError.Initialization))
                                    }

                                    override fun onInitSuccess() {
                                        XMediatorLogger.info(Category.ironSourceCategory) { "IronSource SDK init success" }
                                        // Params are stored before resuming, so a caller that runs
                                        // `checkInitialization` after `initialize` returns already
                                        // sees them.
                                        setInitParams(initParams)
                                        continuation.resume(success(Unit))
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the map with the same `fromParams` as `initialize` but makes no SDK call. A parse
     * error is returned unchanged; otherwise the result comes from `checkReInitialization`.
     */
    fun checkInitialization(
        params: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return when (val parsed = IronSourceInitParams.fromParams(context, params)) {
            is Either.Error -> error(parsed.error)
            is Either.Success -> checkReInitialization(parsed.value)
        }
    }
}
