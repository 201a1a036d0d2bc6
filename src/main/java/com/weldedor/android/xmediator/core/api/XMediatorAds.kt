/*
 * Acts as the static entry point of the ads SDK. startWith first configures DIComponent with the
 * test and verbose flags, then initializes XMediatorSdk. When the init result arrives, completion
 * is logged and the result is handed to the caller's callback. Banner, interstitial, rewarded and
 * CMP provider objects are each built from DIComponent on first access and then cached by their
 * lazy holders, so the instance read first is the one every later access returns. Consent and
 * user-property calls log the call before delegating to XMediatorSdk.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.di.DIComponent

object XMediatorAds {
    /**
     * Uses Kotlin's default synchronized lazy, so concurrent first reads still build only one
     * BannerAds; the interstitial, rewarded and CMP holders behave the same way.
     */
    private val bannerAds: Lazy<BannerAds> = lazy { provideBannerAds() }

    @JvmStatic
    val banner: BannerAds
        get() = bannerAds.value

    private val interstitialAds: Lazy<InterstitialAds> = lazy { provideInterstitialAds() }

    @JvmStatic
    val interstitial: InterstitialAds
        get() = interstitialAds.value

    private val rewardedAds: Lazy<RewardedAds> = lazy { provideRewardedAds() }

    @JvmStatic
    val rewarded: RewardedAds
        get() = rewardedAds.value

    @JvmStatic
    fun getConsentInformation(): ConsentInformation = XMediatorSdk.getConsentInformation()

    /**
     * The call is logged before the properties are read from the core SDK.
     */
    @JvmStatic
    fun getUserProperties(): UserProperties {
        logUserProperties()
        return XMediatorSdk.getUserProperties()
    }

    private val cmpProvider: Lazy<CMPProviderService> = lazy { provideCMPProviderService() }

    @JvmStatic
    val CMPProvider: CMPProviderService
        get() = cmpProvider.value

    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        XMediatorSdk.openDebuggingSuite(context)
    }

    @JvmOverloads
    @JvmStatic
    fun startWith(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: (InitResult) -> Unit
    ) {
        // DIComponent is configured with the test and verbose flags before the core SDK is asked
        // to initialize.
        DIComponent.startWith(initSettings.test, initSettings.verbose)

        XMediatorSdk.initialize(activity, appKey, initSettings, { result ->
            notifyInitResult(initCallback, initSettings, result)
        })

        // This runs after initialize returns. If the init callback fires synchronously, "Init
        // finished" is therefore logged before "Called #startWith".
        logInitialization(initSettings)
    }

    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformation) {
        logSetConsentInformation()
        XMediatorSdk.setConsentInformation(consentInformation)
    }

    @JvmStatic
    fun setUserProperties(userProperties: UserProperties) {
        logSetUserProperties()
        XMediatorSdk.setUserProperties(userProperties)
    }

    /**
     * Completion is logged before the caller's callback runs, so the log entry precedes anything
     * the caller does with the result.
     */
    private fun notifyInitResult(
        initCallback: (InitResult) -> Unit,
        initSettings: InitSettings,
        result: InitResult
    ) {
        logInitFinished(initSettings)
        initCallback.invoke(result)
    }

    private fun provideInterstitialAds(): InterstitialAds = DIComponent.provideInterstitialAds()
    private fun provideRewardedAds(): RewardedAds = DIComponent.provideRewardedAds()
    private fun provideBannerAds(): BannerAds = DIComponent.provideBannerAds()
    private fun provideCMPProviderService(): CMPProviderService =
        DIComponent.provideCMPProviderService()

    private fun logInitialization(initSettings: InitSettings) {
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Called #startWith, test:${initSettings.test}, verbose: ${initSettings.verbose}"
        }
    }

    private fun logInitFinished(initSettings: InitSettings) {
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Init finished, test:${initSettings.test}, verbose: ${initSettings.verbose}"
        }
    }

    private fun logSetConsentInformation() {
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Called #setConsentInformation"
        }
    }

    private fun logSetUserProperties() {
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Called #setUserProperties"
        }
    }

    private fun logUserProperties() {
        XMediatorLogger.info(Category.xMediatorAdsInit) {
            "Called #getUserProperties"
        }
    }
}
