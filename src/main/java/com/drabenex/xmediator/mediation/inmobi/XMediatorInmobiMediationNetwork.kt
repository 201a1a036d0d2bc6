/*
 * Connects the mediation core to the InMobi SDK. initialize parses the init params, records
 * consent and starts InMobiSdk.init; the listener turns its callback into a suspended result. On
 * success the params are stored in SingleInit, and isInitialized later checks new params against
 * them. Each create*Adapter call first applies privacy settings: it writes consent into the shared
 * consentData, sets the age flag and pushes consent to the SDK. It then parses the load params and
 * builds a banner or fullscreen adapter.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobiCategory
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import org.json.JSONObject

internal class XMediatorInmobiMediationNetwork : MediationNetwork {

    /**
     * Only written in the success branch of the init listener, so a failed init leaves
     * isInitialized reporting false.
     */
    private val singleInit = SingleInit()
    /**
     * Shared by every call and only ever overwritten, never cleared, so a call whose params lack
     * the consent key keeps and resends the values set by an earlier call.
     */
    private val consentData = JSONObject()

    private suspend fun initializeInMobi(
        applicationContext: Context,
        inMobiInitParams: InMobiInitParams
    ): Either<AdapterLoadError, Unit> = wrapCallback(coroutineContext) { continuation ->
        InMobiSdk.init(
            applicationContext,
            inMobiInitParams.sdkKey,
            consentData,
            object : SdkInitializationListener {
                // The continuation from wrapCallback is resumed exactly once, with either the
                // Initialization error or success.
                override fun onInitializationComplete(initError: Error?) {
                    if (initError != null) {
                        XMediatorLogger.error(Category.inMobiCategory) { "Initialization: error ${initError.message}" }
                        continuation.resume(error(AdapterLoadError.Initialization))
                    } else {
                        XMediatorLogger.debug(Category.inMobiCategory) { "Initialization: success" }
                        // Params are stored before resuming, so a caller checking isInitialized
                        // right after this returns sees true.
                        singleInit.setInitParams(inMobiInitParams)
                        continuation.resume(success(Unit))
                    }
                }
            }
        )
    }

    private fun setUpAgeRestriction(params: Map<String, Any?>) {
        // Only a Boolean value reaches the SDK; a missing or non-Boolean value such as the string
        // "true" skips the call entirely.
        params["com_weldedor_xmediator_is_child_directed"].let { (it as? Boolean) }
            ?.let {
                InMobiSdk.setIsAgeRestricted(it)
            }
    }

    private fun setUpConsent(params: Map<String, Any?>) {
        // Only a Boolean consent value causes any writes; otherwise both GDPR keys keep whatever
        // an earlier call stored.
        params["com_drabenex_xmediator_has_user_consent"].let { (it as? Boolean) }?.let { hasUserConsent ->
            XMediatorLogger.debug(Category.inMobiCategory) { "Setting setHasUserConsent with value: $hasUserConsent" }
            consentData.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, hasUserConsent)
            // Only the exact string "eea" gives "1"; any other value, or a missing key, gives "0".
            if (params["com_drabenex_xmediator_economic_area"] == "eea") {
                consentData.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
            } else {
                consentData.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "0")
            }
        }
    }

    /**
     * Consent must be written into consentData before updateGDPRConsent sends it, so the SDK
     * receives this call's values.
     */
    private fun applyPrivacySettings(params: Map<String, Any?>) {
        setUpConsent(params)
        setUpAgeRestriction(params)
        InMobiSdk.updateGDPRConsent(consentData)
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        applyPrivacySettings(params)

        // A parse error is passed through unchanged; on success the banner adapter receives the
        // parsed load params and the requested size.
        return when (val result = InMobiLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(
                InMobiBannerAdapter(
                    application,
                    result.value,
                    bannerSize
                )
            )
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        applyPrivacySettings(params)

        // Interstitial and rewarded both build the same InMobiFullscreenAdapter from identical
        // arguments.
        return when (val result = InMobiLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(InMobiFullscreenAdapter(application, result.value))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        applyPrivacySettings(params)

        return when (val result = InMobiLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(InMobiFullscreenAdapter(application, result.value))
        }
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Only consent is written here. The age flag and updateGDPRConsent are not applied;
        // consentData reaches the SDK through InMobiSdk.init instead.
        setUpConsent(params)

        // A parse error returns before the SDK is touched, so no init is attempted.
        return when (val result = InMobiInitParams.fromParams(params as? Map<String, String>)) {
            is Either.Error -> error(result.error)
            is Either.Success -> initializeInMobi(applicationContext, result.value)
        }
    }

    /**
     * Reads only the stored params. Before a successful init this gives false; a matching SDK key
     * gives true; a different key gives the ReInitialization error.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> =
        when (val result = InMobiInitParams.fromParams(params as? Map<String, String>)) {
            is Either.Error -> error(result.error)
            is Either.Success -> singleInit.checkReInitialization(result.value)
        }
}
