/*
 * Initializes the LevelPlay SDK for one app key and pushes the publisher's privacy and feature
 * settings to it. initialize parses the raw params, and initLevelPlay runs the ironSource init
 * check and applies toggles, logging, consent, rewarded configuration, the impression listener and
 * the test suite. It then suspends in initializeLevelPlaySdk until the SDK's init listener resumes
 * it with success or failure. The only shared state is initializedAppKey, written on success and
 * read by checkAlreadyInitialized, while updateConsent can push new consent values after init.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import android.util.Log
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedHandler
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager
import com.ironsource.mediationsdk.logger.PublisherLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.CoroutineContext

internal object LevelPlayInitializer {
    /**
     * Written only in onInitSuccess, so it stays null while init is pending or after it failed,
     * and it holds the key of the most recent successful init.
     */
    private var initializedAppKey: String? = null

    suspend fun initialize(
        params: Map<String, Any?>,
        activity: WeakReference<Activity?>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Unit> {
        // A parse error is returned as it is, before any SDK call is made.
        return when (val parsedParams = LevelPlayInitParams.fromParams(params)) {
            is Either.Error -> error(parsedParams.error)
            is Either.Success -> initLevelPlay(
                initParams = parsedParams.value,
                activity = activity,
                applicationContext = applicationContext
            )
        }
    }

    /**
     * Worked cases: stored "A" and params "A" give success(true); nothing stored gives
     * success(false); stored "A" and params "B" give the ReInitialization error. initialize does
     * not call this itself.
     */
    fun checkAlreadyInitialized(initParams: LevelPlayInitParams): Either<AdapterLoadError, Boolean> = when {
        initializedAppKey != null && initializedAppKey != initParams.appKey -> {
            error(AdapterLoadError.ReInitialization)
        }

        else -> {
            success(initializedAppKey != null)
        }
    }

    private suspend fun initLevelPlay(
        initParams: LevelPlayInitParams,
        activity: WeakReference<Activity?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Unit> {
        // If the checker reports an error, none of the settings below are applied and
        // LevelPlay.init is never called.
        return when (val initCheck = IronSourceSdkInitChecker.checkInit(LevelPlayInitializer::class.java)) {
            is Either.Error -> error(initCheck.error)
            is Either.Success -> {
                XMediatorLogger.info(Category.getLevelPlayCategory()) { "Initializing SDK with params: $initParams" }
                // Must run first, because enableDebugLogs, applyTestSuite and trackNetworkState
                // all read LevelPlayToggles.
                LevelPlayToggles.update(initParams)
                enableDebugLogs()
                // Consent, rewarded configuration, the impression listener and test-suite metadata
                // are all set before LevelPlay.init runs in the final step.
                applyConsent(initParams.consent)
                LevelPlayRewardedHandler.configure(initParams)
                LevelPlayImpressionDataHandler.registerImpressionListener()
                applyTestSuite(applicationContext)
                initializeLevelPlaySdk(
                    coroutineContext = coroutineContext,
                    applicationContext = applicationContext,
                    initParams = initParams,
                    activity = activity
                )
            }
        }
    }

    /**
     * wrapCallback hands the block a SafeContinuation, and the suspended result is whatever the
     * init listener resumes it with.
     */
    private suspend fun initializeLevelPlaySdk(
        coroutineContext: CoroutineContext,
        applicationContext: Context,
        initParams: LevelPlayInitParams,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> = wrapCallback(coroutineContext) { continuation ->
        val initContext = activity.get() ?: applicationContext
        // Prefers the Activity while the weak reference still holds it and falls back to the
        // application context once it has been cleared.
        initializeNewApi(initContext, initParams.appKey, initParams.userId, continuation)
    }

    private fun initializeNewApi(
        context: Context,
        appKey: String,
        userId: String?,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        // Enabled here, right before LevelPlay.init, and only when the trackNetworkState toggle is
        // on.
        trackNetworkState(context)
        val builder = LevelPlayInitRequest.Builder(appKey)
            .withLegacyAdFormats(getLegacyAdFormats())
        // withUserId is called only for a non-null userId, so a missing id leaves the builder
        // unchanged.
        userId?.let { builder.withUserId(it) }
        val initRequest = builder.build()
        LevelPlay.init(context, initRequest, object : LevelPlayInitListener {
            override fun onInitFailed(error: LevelPlayInitError) {
                XMediatorLogger.error(Category.getLevelPlayCategory()) { "LevelPlay SDK failed to initialize: $error" }
                // The LevelPlayInitError is only logged, and callers always receive the generic
                // Initialization error.
                continuation.resume(error(AdapterLoadError.Initialization))
            }

            override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                // Recording the key before resuming means later checkAlreadyInitialized calls with
                // this key return true.
                initializedAppKey = appKey
                XMediatorLogger.info(Category.getLevelPlayCategory()) { "LevelPlay SDK initialized" }
                continuation.resume(success(Unit))
            }
        })
    }

    /**
     * Only interstitial and rewarded are registered as legacy ad formats.
     */
    private fun getLegacyAdFormats(): List<LevelPlay.AdFormat> = listOf(
        LevelPlay.AdFormat.INTERSTITIAL,
        LevelPlay.AdFormat.REWARDED
    )

    /**
     * Re-applies user consent and the child-directed flags only, while doNotSell is applied only
     * by applyConsent during init.
     */
    fun updateConsent(consent: Consent) {
        when {
            // With the consent resolver on, the vendor's consent replaces the passed
            // hasUserConsent.
            Consent.adapterConsentResolver == true -> {
                updateConsentFromResolver()
            }

            else -> {
                applyUserConsent(consent.hasUserConsent)
            }
        }
        applyChildDirected(consent.isChildDirected)
    }


    private fun applyConsent(consent: Consent) {
        when {
            Consent.adapterConsentResolver == true -> {
                updateConsentFromResolver()
            }

            else -> {
                applyUserConsent(consent.hasUserConsent)
            }
        }
        applyDoNotSell(consent.doNotSell)

        applyChildDirected(consent.isChildDirected)
    }

    /**
     * When a vendor id exists, the log reads "Setting setHasUserConsent of vendorId: <id> with
     * value: <consent>".
     */
    private fun updateConsentFromResolver() {
        val logMessage = StringBuilder()
        logMessage.append("Setting setHasUserConsent of vendorId:")
        // With no vendor id, no consent is set and the log holds only the prefix.
        Consent.acVendorId?.let { vendorId ->
            logMessage.append(" $vendorId")
            ConsentUtils.hasAcConsent(vendorId).also { userConsent ->
                logMessage.append(" with value: $userConsent")
                applyUserConsent(userConsent)
            }
        }
        XMediatorLogger.debug(Category.ironSourceCategory) { logMessage.toString() }
    }

    /**
     * A null value leaves the metadata untouched, and true or false is sent as the string "true"
     * or "false".
     */
    private fun applyDoNotSell(doNotSell: Boolean?) {
        doNotSell?.let {
            IronSource.setMetaData("do_not_sell", if (it) "true" else "false")
        }
    }

    private fun applyUserConsent(hasUserConsent: Boolean?) {
        hasUserConsent?.also {
            IronSource.setConsent(it)
        }
    }

    /**
     * One flag drives two metadata keys: true sets both is_child_directed and is_deviceid_optout
     * to "true", and null sets neither.
     */
    private fun applyChildDirected(isChildDirected: Boolean?) {
        isChildDirected?.also {
            IronSource.setMetaData("is_child_directed", if (it) "true" else "false")

            IronSource.setMetaData("is_deviceid_optout", if (it) "true" else "false")
        }
    }

    private fun applyTestSuite(applicationContext: Context) {
        // In test mode the integration is validated against the application context and the test
        // suite metadata is enabled.
        if (LevelPlayToggles.testMode) {
            IntegrationHelper.validateIntegration(applicationContext)
            IronSource.setMetaData("is_test_suite", "enable")
        }
    }

    private fun trackNetworkState(context: Context) {
        if (LevelPlayToggles.trackNetworkState) {
            IronSource.shouldTrackNetworkState(context, true)
        }
    }

    /**
     * When the toggle is on, every SDK log line is forwarded both to XMediatorLogger and to Logcat
     * under the tag's name.
     */
    private fun enableDebugLogs() {
        if (LevelPlayToggles.debugLogsEnabled) {
            IronSourceLoggerManager.getLogger().addLogger(
                PublisherLogger({ tag, msg, _ ->
                    // Forwards IronSource SDK logs
                    XMediatorLogger.info(Category.getLevelPlayCategory()) { "tag: ${tag.name} - msg: $msg" }
                    Log.d(tag.name, msg)
                }, 0)
            )
        }
    }
}
