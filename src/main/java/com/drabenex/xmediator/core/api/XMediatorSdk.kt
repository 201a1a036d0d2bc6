package com.drabenex.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.ServiceLocator
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This is the entry point for the xMediator SDK in Android.
 */

object XMediatorSdk {

    /**
     * Retrieve the Consent information previously set using [setConsentInformation]
     */
    @JvmStatic
    fun getConsentInformation(): ConsentInformation =
        ServiceLocator.consentManager.value.getConsentInformation()

    /**
     * Retrieve the user properties information previously set using [setUserProperties]
     */
    internal fun getUserProperties(): UserProperties =
        ServiceLocator.userPropertiesManager.value.getUserProperties()

    /**
     * Stores user consent information.
     *
     * @param consentInformation Holds all required consent information
     */
    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformation) {
        // Stored asynchronously on the main thread, so the value is not yet stored when this
        // returns. A getConsentInformation call made right after may still return the previous
        // value.
        CoroutineScope(Dispatchers.Main).launch {
            ServiceLocator.consentManager.value.setConsentInformation(consentInformation)
        }
    }

    /**
     * Stores user properties.
     *
     * @param userProperties Holds the user properties
     */
    @JvmStatic
    fun setUserProperties(userProperties: UserProperties) {
        // Same asynchronous main-thread store as consent; getUserProperties may briefly return the
        // earlier value.
        CoroutineScope(Dispatchers.Main).launch {
            ServiceLocator.userPropertiesManager.value.setUserProperties(userProperties)
        }

    }


    /**
     * Initializes the SDK.
     *
     * @param activity
     * @param appKey xMediator application key required for initialization.
     * @param initSettings Initial settings.
     * @param initCallback Notifies the result of the initialization process.
     * @param mediationCallback Notifies the result of the ad load in terms of networks attempted, and results.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit = {}
    ) {
        val application = activity.application
        // The locator is set up synchronously before the coroutine starts, so its dependencies
        // exist when the initializer runs.
        ServiceLocator.initialize(application, appKey, initSettings)
        // A new scope is made on each call and is not cancelled here, so initialization continues
        // independently of the activity.
        CoroutineScope(Dispatchers.Main).launch {
            ServiceLocator.initializer.value.initialize(
                activity,
                appKey,
                initSettings,
                initCallback,
                mediationCallback
            )
        }
    }

    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        // The opened flag is recorded before the activity is launched.
        ServiceLocator.debuggingSuiteRepository.value.setDebuggingSuiteOpened()
        DebuggingSuiteActivity.launch(context)
    }
}
