/*
 * Connects the Ogury SDK to the mediation layer. initialize parses the init params, copies consent
 * into Ogury's privacy settings, then suspends on Ogury.start until its listener reports success
 * or failure. A successful start records the params in singleInit, and isInitialized later checks
 * the params it is given against singleInit. Interstitial and rewarded creation apply consent from
 * their own params before building adapters from parsed load params, so each request's consent
 * reaches Ogury before its adapter exists.
 */
package com.drabenex.xmediator.mediation.ogury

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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.core.OguryError
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryOnStartListener
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorOguryMediationNetwork : MediationNetwork {

    /**
     * Shared between initialize and isInitialized: written only from onStarted, read when
     * initialization status is checked.
     */
    private val singleInit = SingleInit()

    // Child privacy code passed to Ogury: 0 when unset, 2 when child directed, 1 otherwise
    private fun childPrivacyCode(consent: Consent): Int = when (consent.isChildDirected) {
        null -> 0
        true -> 2
        else -> 1
    }

    private fun applyConsent(
        applicationContext: Context,
        consent: Consent,
    ) {
        // When doNotSell is null, no privacy data call is made for either key; otherwise both
        // opt-out keys get the same value.
        consent.doNotSell?.let { doNotSell ->
            Ogury.setPrivacyData(applicationContext, "us_optout", doNotSell)
            Ogury.setPrivacyData(applicationContext, "us_optout_partner", doNotSell)
        }
        // Runs on every call, even when the child flag is unset, in which case code 0 is sent.
        Ogury.applyChildPrivacy(childPrivacyCode(consent))
    }

    /**
     * A parsing error from OguryInitParams.fromParams is returned as is, before any consent is
     * applied or the SDK is started. Consent is read from the untyped params map.
     */
    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> =
        OguryInitParams
            .fromParams(params as? Map<String, String> ?: emptyMap())
            .flatMap { initParams ->
                val consent = Consent.fromParams(params)
                // Consent is applied before Ogury.start, so the SDK starts with this call's
                // privacy settings.
                applyConsent(applicationContext, consent)
                // Suspends the caller until one of the listener methods resumes the continuation
                // with either Unit or an Initialization error.
                wrapCallback<Either<AdapterLoadError, Unit>>(coroutineContext) { continuation ->
                    Ogury.start(
                        applicationContext.applicationContext,
                        initParams.assetKey,
                        object : OguryOnStartListener {
                            override fun onStarted() {
                                XMediatorLogger.info(category = Category.oguryCategory) { "Init success" }
                                // Stored before resuming, so a caller that checks isInitialized
                                // right after initialize returns finds these params.
                                singleInit.setInitParams(initParams)
                                continuation.resume(Unit.success())
                            }

                            override fun onFailed(error: OguryError) {
                                XMediatorLogger.error(category = Category.oguryCategory) { "Init failed: $error" }
                                continuation.resume(AdapterLoadError.Initialization.error())
                            }
                        }
                    )
                }
            }

    /**
     * Parses the params again and asks singleInit whether they match a successful start. A parsing
     * error is returned unchanged, and the Ogury SDK itself is not queried.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean> =
        OguryInitParams
            .fromParams(params as Map<String, String>)
            .flatMap { singleInit.isInitializedFor(it) }

    /**
     * Delegates to the default from MediationNetwork; this class builds no Ogury banner adapter of
     * its own.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = super.createBannerAdapter(size, params, application, activityWeakReference)

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError.InvalidConfiguration, InterstitialAdapter> {
        // Consent from this request is pushed to Ogury before the adapter is built, so a later ad
        // load uses it.
        applyConsent(application, Consent.fromParams(params))
        return OguryLoadParams
            .fromParams(params as? Map<String, String> ?: emptyMap())
            .map { OguryInterstitialAdapter(it, application) }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        applyConsent(application, Consent.fromParams(params))
        return OguryLoadParams
            .fromParams(params as? Map<String, String> ?: emptyMap())
            .map { OguryRewardedAdapter(it, application) }
    }
}
