/*
 * Runs the SDK start in a fixed order: it claims the start flag, sets activityProvider, consent
 * and user properties, then fetches the configuration. On success it applies toggles, starts
 * logging, stores config and gathers CMP consent when automated. It then initializes all partners
 * in parallel before answering initCallback and then mediationCallback. On a failed fetch it
 * records the error, reports RequestFailed and frees the flag. networks and activityProvider are
 * the state other code reads after the start.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CmpDependencies
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.NetworkLoader
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.user.UserPropertiesManager
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityLifecycleCallbacks
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Starts the SDK once: fetches the app's configuration, applies its toggles, starts the logger,
 * creates and initializes each configured network, then answers the start. A start that failed
 * may be tried again.
 */
class Initializer internal constructor(
    private val application: Application,
    private val repository: InitializationRepository,
    private val networkLoader: NetworkLoader,
    private val consentManager: ConsentManager,
    private val userPropertiesManager: UserPropertiesManager,
    private val sessionParamsRepository: SessionParamsRepository,
    private val debuggingSuiteRepository: DebuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
) {
    /**
     * Replaced only after a successful fetch; until then it is the empty default, with appId null
     * and no partners.
     */
    @Volatile
    var config: InitializationData = InitializationData()
        private set

    /** The networks that initialized, by partner id: the ones the waterfalls load from. */
    internal val networks = ConcurrentHashMap<String, MediationNetwork>()

    /** The activity the networks' adapters are created with: the start's, or the top one. */
    @Volatile
    internal var activityProvider: ActivityProvider? = null
        private set

    /**
     * Claimed by the first initialize and cleared only when the fetch fails, so only a failed
     * start can be retried.
     */
    private val started = AtomicBoolean(false)
    private val category = Category("INIT")

    suspend fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        // compareAndSet lets one caller through; a concurrent call, or any call after a success,
        // gets ReInit and changes nothing.
        if (!started.compareAndSet(false, true)) {
            initCallback(InitResult.Error.ReInit)
            return
        }
        TopActivityLifecycleCallbacks.registerWith(activity)
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        // Set before the fetch, so it exists even if the fetch then fails; the two lambdas read
        // the top activity from the callbacks registered just above each time they are called.
        activityProvider = ToggleableActivityProvider(
            DefaultActivityProvider(activity),
            { TopActivityLifecycleCallbacks.topActivity },
            { TopActivitiesLifecycleCallbacks.topActivity })
        // Applied only when given, before the fetch, so a null keeps whatever was set earlier.
        initSettings.consentInformation?.let { consentManager.setConsentInformation(it) }
        initSettings.userProperties?.let { userPropertiesManager.setUserProperties(it) }

        val appDetails = appDetails(appKey).also { debuggingSuiteRepository.setAppDetails(it) }
        when (val response = repository.fetch(appDetails, initSettings)) {
            is Either.Error -> {
                XMediatorLogger.error(category) { "Initialization request failed: ${response.error.message}" }
                XMediatorLogger.startWithInitFailed()
                // Reset before the callback, so the app may call initialize again from inside it.
                started.set(false)
                debuggingSuiteRepository.setInitializationResult(error(InitResult.Error.RequestFailed))
                // mediationCallback is never called on this path.
                initCallback(InitResult.Error.RequestFailed)
            }
            is Either.Success -> {
                // Toggles go in first, because the shake-detector check below reads them.
                XMediatorToggles.setToggles(response.value.toggles)
                XMediatorLogger.startWith(initSettings.test, initSettings.verbose, response.value.loggers())
                AppLifecycleLogger().subscribeToLifecycleEvents()
                config = response.value.data
                debuggingSuiteRepository.setInitializationResult(success(config))
                if (XMediatorToggles.isDebuggerSuiteShakeDetectionEnabled) OneShakeDetector(application).start(WeakReference(activity))
                // Finishes, or gives up, before any partner is initialized.
                gatherConsentIfAutomated(activity)
                val results = coroutineScope {
                    // One async per partner, so networks initialize concurrently; awaitAll keeps
                    // the results in config.partners order.
                    config.partners.map { async { initialize(it, activity, initSettings) } }.awaitAll()
                }
                // Reached only after every partner's initialization has finished, failed or timed
                // out.
                initCallback(InitResult.Success(sessionParamsRepository.getSessionId()))
                mediationCallback(MediationResult(results))
            }
        }
    }

    private suspend fun initialize(partner: Partner, activity: Activity, initSettings: InitSettings): NetworkInitResult {
        // Params merge left to right, with later keys winning: extras, then consent, then user
        // properties, then test and verbose, so a partner extra named test is replaced. A loaded
        // network is put in networks only when its initialize succeeds within INIT_TIMEOUT;
        // otherwise the result is InitTimeout or the network's error.
        val result = when (val loaded = networkLoader.load(partner.className)) {
            is Either.Error -> error(loaded.error)
            is Either.Success -> {
                // test and verbose go as the strings "true" / "false", the form every network reads.
                val params = partner.extras + consentManager.params() + userPropertiesManager.params() +
                    mapOf("test" to initSettings.test.toString(), "verbose" to initSettings.verbose.toString())
                (withTimeoutOrNull(INIT_TIMEOUT) { loaded.value.initialize(params, application, WeakReference(activity)) }
                    ?: error(AdapterLoadError.InitTimeout)).also { if (it is Either.Success) networks[partner.id] = loaded.value }
            }
        }
        return NetworkInitResult.create(partner.name, result).also {
            // Any result that is not a Failure logs as initialized.
            XMediatorLogger.info(category) { "${partner.name}: ${(it as? NetworkInitResult.Failure)?.error ?: "initialized"}" }
        }
    }

    /** With CMP automation on, the CMP updates the consent info and shows its form if consent is required. */
    private suspend fun gatherConsentIfAutomated(activity: Activity) {
        // Without CMP automation the method returns at once.
        val consent = consentManager.getConsentInformation().takeIf { it.isCMPAutomationEnabled } ?: return
        val provider = CmpDependencies.instance.provider()
            ?: return XMediatorLogger.error(Category.cmp) { "CMP automation failed. Reason: CMP Provider not found." }
        val activityReference = WeakReference(activity)
        // gatherConsentIfRequired runs only when the info update succeeded, through flatMap; a
        // null isChildDirected counts as false.
        val result = provider.requestConsentInfoUpdate(activityReference, application, CMPParams(consent.isChildDirected == true, consent.cmpDebugSettings)).await()
            .flatMap { provider.gatherConsentIfRequired(activityReference, application) }
        // CMP errors are logged and never fail the start.
        if (result is Either.Error) XMediatorLogger.error(Category.cmp) { "CMP automation failed. Reason: ${result.error.reason}" }
    }

    /**
     * A null versionName becomes an empty string.
     */
    private fun appDetails(appKey: String) = AppDetails(
        appKey,
        application.packageName,
        application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
    )

    private companion object {
        // Bounds each network's initialize call, not its class loading.
        val INIT_TIMEOUT = 10.seconds
    }
}
