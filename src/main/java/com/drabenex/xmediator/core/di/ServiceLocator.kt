package com.drabenex.xmediator.core.di

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.consent.ConsentDelegate
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.drabenex.xmediator.core.domain.initialization.Initializer
import com.drabenex.xmediator.core.domain.initialization.SessionParamsRepository
import com.drabenex.xmediator.core.domain.mediation.NetworkLoader
import com.drabenex.xmediator.core.domain.user.UserPropertiesManager
import com.drabenex.xmediator.core.domain.waterfall.WaterfallService
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

/**
 * The SDK's shared services, each made on first use. The consent and user-properties managers
 * work before initialize; the rest need the application that initialize brings.
 */
internal object ServiceLocator {
    private lateinit var application: Application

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

    init {
        reset()
    }

    @Suppress("UNUSED_PARAMETER")
    fun initialize(application: Application, appKey: String, initSettings: InitSettings) {
        this.application = application
    }

    // The ad-loading engine: ads load through the waterfall of the configuration the start fetched.
    fun serviceProvider(): Provider<WaterfallService> = Provider {
        WaterfallService(application, initializer.value, consentManager.value, userPropertiesManager.value)
    }

    fun adapterRepositoryProvider(): Provider<WaterfallService> = serviceProvider()

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun reset() {
        consentManager = lazy { ConsentManager() }
        userPropertiesManager = lazy { UserPropertiesManager() }
        sessionParamsRepository = lazy { SessionParamsRepository() }
        consentDelegate = lazy { ConsentDelegate(application) }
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
    }
}
