/*
 * Holds the SDK's services as Lazy values, so each is built on first access and then shared. reset
 * assigns fresh Lazy holders, so instances built before a reset are no longer handed out.
 * dataStore, imageDownloader and networksRepository sit outside reset and last for the process.
 * initialize stores the application and init settings that the factories needing them read when
 * they first run. serviceProvider builds a new WaterfallService on every provide call, from the
 * shared initializer, consent manager and user-properties manager.
 */
package com.drabenex.xmediator.core.di

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.drabenex.xmediator.consent.ConsentDelegate
import com.drabenex.xmediator.consent.domain.ConsentResolver
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.initialization.Initializer
import com.drabenex.xmediator.core.domain.initialization.SessionParamsRepository
import com.drabenex.xmediator.core.domain.mediation.NetworkLoader
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsRepository
import com.drabenex.xmediator.core.domain.tracking.XIfaProvider
import com.drabenex.xmediator.core.domain.user.UserPropertiesManager
import com.drabenex.xmediator.core.domain.waterfall.WaterfallService
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.NetworkMappingService
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.HeliumAdaptersNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import okhttp3.OkHttpClient

/**
 * The SDK's shared services, each made on first use. The consent and user-properties managers
 * work before initialize; the rest need the application that initialize brings.
 */
internal object ServiceLocator {
    /**
     * lateinit, so any lazy that reads it before initialize throws
     * UninitializedPropertyAccessException; isInitialized checks for this.
     */
    private lateinit var application: Application

    /**
     * Exposed as a Lazy rather than as the instance, so callers choose when it is built; the
     * private setter leaves replacing it to reset.
     */
    lateinit var consentManager: Lazy<ConsentManager>
        private set
    lateinit var userPropertiesManager: Lazy<UserPropertiesManager>
        private set
    lateinit var sessionParamsRepository: Lazy<SessionParamsRepository>
        private set
    lateinit var consentDelegate: Lazy<ConsentDelegate>
        private set
    lateinit var initializer: Lazy<Initializer>
        private set

    /**
     * Runs before the later property initializers of this object; this works because the lazies
     * that reset creates read networksRepository, dataStore and application only when first
     * evaluated.
     */
    init {
        reset()
    }

    @Suppress("UNUSED_PARAMETER")
    fun initialize(application: Application, appKey: String, initSettings: InitSettings) {
        this.application = application
        // Read by isDebugMode, so the test-device settings follow the latest settings given here.
        this.initSettings = initSettings
    }

    // The ad-loading engine: ads load through the waterfall of the configuration the start fetched.
    fun serviceProvider(): Provider<WaterfallService> = Provider {
        // Reads each dependency's value here, so the first provide builds the initializer and the
        // managers; later calls reuse them but make a new WaterfallService every time.
        WaterfallService(application, initializer.value, consentManager.value, userPropertiesManager.value)
    }

    /**
     * Returns a provider of the same WaterfallService kind as serviceProvider.
     */
    fun adapterRepositoryProvider(): Provider<WaterfallService> = serviceProvider()

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun reset() {
        consentManager = lazy { ConsentManager() }
        userPropertiesManager = lazy { UserPropertiesManager() }
        sessionParamsRepository = lazy { SessionParamsRepository() }
        // Needs application, so reading it before initialize throws.
        consentDelegate = lazy { ConsentDelegate(application) }
        // Shares the consent, user-properties and session-params instances held above, building
        // any of them that have not been built yet.
        initializer = lazy {
            Initializer(
                application,
                InitializationRepository(),
                NetworkLoader(),
                consentManager.value,
                userPropertiesManager.value,
                sessionParamsRepository.value
            )
        }
        resetDebuggingSuite()
    }

    // The debugging suite's services. Its DataStore is made once per process, as DataStore allows
    // one per file; the saved partners last until the next start saves its own.
    private var initSettings = InitSettings()
    /**
     * Kept outside reset, so every repository rebuilt by reset shares this one DataStore.
     */
    private val dataStore by lazy { PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("xmediator_debugging_suite") } }
    val context: Context get() = application
    /**
     * Made once with the object and never reset; the debugging suite's repository, status service
     * and testing tools all read it.
     */
    val networksRepository: NetworkRepository = InMemoryNetworkRepository()
    /**
     * Reads consentDelegate each time, so after a reset it yields the new delegate.
     */
    val consentResolver: ConsentResolver get() = consentDelegate.value
    val imageDownloader: ImageDownloader by lazy { OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository) }
    lateinit var debuggingSuiteRepository: Lazy<DebuggingSuiteRepository>
        private set
    lateinit var eventViewerRepository: Lazy<EventViewerRepository>
        private set
    lateinit var networkMappingService: Lazy<NetworkMappingService>
        private set
    lateinit var selectedNetworkRepository: Lazy<SelectedNetworkRepository>
        private set
    lateinit var networkStatusService: Lazy<NetworkStatusService>
        private set
    lateinit var getSelectedNetwork: Lazy<GetSelectedNetwork>
        private set
    lateinit var testingToolsService: Lazy<TestingToolsService>
        private set
    lateinit var timeProvider: Lazy<SystemTimeProvider>
        private set
    lateinit var xifaProvider: Lazy<XIfaProvider>
        private set
    lateinit var testDeviceSettingsRepository: Lazy<TestDeviceSettingsRepository>
        private set

    /**
     * True once initialize has run; reset does not clear it.
     */
    fun isInitialized() = ::application.isInitialized

    /**
     * Reads the settings that initialize stored last.
     */
    fun isDebugMode() = initSettings.test

    private fun resetDebuggingSuite() {
        // One DispatcherProvider per reset, shared by every status service built from it.
        val dispatchers = DispatcherProvider()
        debuggingSuiteRepository = lazy { DebuggingSuiteRepositoryDefault(networksRepository).apply { setDataStore(dataStore) } }
        eventViewerRepository = lazy { InMemoryEventViewerRepository() }
        // Given a lambda rather than the mappings themselves, so the initializer's config is read
        // each time the lambda runs.
        networkMappingService = lazy { NetworkMappingService { initializer.value.config.networkMappings } }
        selectedNetworkRepository = lazy { DataStoreSelectedNetworkRepository(dataStore) }
        networkStatusService = lazy {
            // The adapter versions come from the partners held in networksRepository.
            val adapterVersions = AdapterVersionsProvider { networksRepository.partners }
            NetworkStatusService(
                networksRepository,
                CacheNetworkStatusMapperService(
                    ReflectionNetworkStatusMapperService(adapterVersions, dispatchers),
                    listOf(HeliumAdaptersNetworkStatusProvider(dispatchers), MetaViaAdMobNetworkStatusProvider(dispatchers)),
                    dispatchers
                ),
                dispatchers
            )
        }
        // Building this forces the repository, selected-network and status lazies in turn.
        getSelectedNetwork = lazy { GetSelectedNetwork(debuggingSuiteRepository.value, selectedNetworkRepository.value, networkStatusService.value) }
        testingToolsService = lazy { TestingToolsService(networksRepository, DefaultTestingToolsRepository()) }
        timeProvider = lazy { SystemTimeProvider() }
        xifaProvider = lazy { XIfaProvider(application) }
        // Bound to isDebugMode, so the repository sees the current settings every time it asks.
        testDeviceSettingsRepository = lazy { TestDeviceSettingsRepository(::isDebugMode) }
    }
}
