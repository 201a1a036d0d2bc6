/*
 * Connects the Fyber marketplace SDK to the mediation layer by parsing raw parameter maps into
 * typed params, starting the SDK and building banner, interstitial and rewarded adapters.
 * Initialization suspends until the SDK callback fires. Only on success does it optionally clear
 * stored consent, apply current consent and record the params in a SingleInit that isInitialized
 * later consults. Each adapter factory re-applies consent before building its adapter. Parse
 * failures short-circuit through Either and never reach the SDK.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.fyberCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal class XMediatorFyberMediationNetwork : MediationNetwork {

    /**
     * Holds the params of the last successful start; it is written only from the success branch of
     * the SDK callback and read by isInitialized.
     */
    private val singleInit = SingleInit()

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // A parse error returns at once through flatMap, so the SDK is never started with
        // incomplete params.
        return FyberInitParams.parse(params).flatMap { initParams ->
            initializeAsync(applicationContext, initParams)
        }
    }

    private suspend fun initializeAsync(applicationContext: Context, fyberInitParams: FyberInitParams): Either<AdapterLoadError, Unit> {
        // wrapCallback suspends the caller until the listener resumes the continuation, turning
        // the SDK callback into the returned Either.
        return wrapCallback(coroutineContext) { safeContinuation ->
            InneractiveAdManager.initialize(
                applicationContext,
                fyberInitParams.appId,
            ) { status ->
                if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
                    XMediatorLogger.debug(Category.fyberCategory) { "Initialization: ${status.name}" }
                    // Clearing runs before applying, so a reset removes only older stored values
                    // and not the consent set right after it.
                    clearConsentData(fyberInitParams)
                    applyConsent(fyberInitParams.consent)
                    // Saving only here means a failed start leaves SingleInit without these params
                    // for isInitialized to match.
                    singleInit.saveInitParams(fyberInitParams)
                    safeContinuation.resume(value = Unit.success())
                } else {
                    XMediatorLogger.error(Category.fyberCategory) { "Initialization: error ${status.name}" }
                    // Every status other than SUCCESSFULLY maps to the same Initialization error;
                    // only the status name is logged.
                    safeContinuation.resume(value = AdapterLoadError.Initialization.error())
                }
            }
        }
    }

    private fun clearConsentData(fyberInitParams: FyberInitParams) {
        // When resetConsent is false, stored GDPR and US privacy data stay until applyConsent
        // overwrites them.
        if (!fyberInitParams.resetConsent) return

        InneractiveAdManager.clearGdprConsentData()
        InneractiveAdManager.clearUSPrivacyString()
    }

    override suspend fun isInitialized(params: Map<String, Any>, applicationContext: Context): Either<AdapterLoadError, Boolean> {
        return FyberInitParams.parse(params).flatMap {
            singleInit.isInitializedFor(it)
        }
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        return FyberLoadParams.parse(params).map { loadParams ->
            applyConsent(loadParams.consent)
            FyberBannerAdapter(loadParams, application)
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        return FyberLoadParams.parse(params).map { loadParams ->
            applyConsent(loadParams.consent)
            FyberFullscreenAdapter(loadParams)
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        return FyberLoadParams.parse(params).map { loadParams ->
            applyConsent(loadParams.consent)
            FyberFullscreenAdapter(loadParams)
        }
    }

    private fun applyConsent(consent: Consent) {
        // The GDPR part reads the shared TC string from ConsentUtils, not the consent argument;
        // only US privacy and COPPA come from consent.
        applyGdprConsent()
        setUsPrivacyString(consent.doNotSell)
        applyCoppaFlag(consent.isChildDirected)
    }

    private fun applyCoppaFlag(isChildDirected: Boolean?) {
        // Only true marks the audience as COPPA; false or null sends nothing, so an earlier flag
        // is never undone here.
        if (isChildDirected == true) {
            InneractiveAdManager.currentAudienceAppliesToCoppa()
        }
    }

    private fun applyGdprConsent() {
        logConsentStatus()
        // With no TC string available, the SDK keeps whatever GDPR string it already had.
        ConsentUtils.tcString?.let { tcf ->
            InneractiveAdManager.setGdprConsentString(tcf)
        }
    }

    private fun setUsPrivacyString(doNotSell: Boolean?) {
        // A null doNotSell sends the placeholder string, while true and false choose between two
        // strings that differ only in their third character.
        if (doNotSell == null) {
            InneractiveAdManager.setUSPrivacyString("1---") // N/A
        } else {
            InneractiveAdManager.setUSPrivacyString(if (doNotSell) "1YY-" else "1YN-")
        }
    }

    private fun logConsentStatus() {
        val consentStatus = buildString {
            append("Consent status of vendorId:")
            // Without a vendor id the line is just the prefix, and with an id but a null lookup
            // the value is omitted; for example, id 5 with consent true gives "Consent status of
            // vendorId: 5 with value: true".
            Consent.tcfVendorId?.let { id ->
                append(" $id")
                ConsentUtils.hasTcConsent(id)?.let { consent ->
                    append(" with value: $consent")
                }
            }
        }
        XMediatorLogger.debug(Category.fyberCategory) { consentStatus }
    }
}
