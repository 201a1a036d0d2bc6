/*
 * Connects the mediation framework to the Pangle SDK. Initialization parses the raw parameters,
 * stores their consent in the shared ConsentPangle state, builds a PAGConfig and suspends until
 * Pangle's init callback reports success or failure. Each adapter factory parses load parameters
 * the same way, applies their consent, and builds the matching Pangle banner, interstitial or
 * rewarded adapter. A parse failure on any path returns its error without touching the SDK.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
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
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory
import com.drabenex.xmediator.mediation.pangle.utils.setChildDirected
import com.drabenex.xmediator.mediation.pangle.utils.setDoNotSell
import com.drabenex.xmediator.mediation.pangle.utils.setGdprConsent
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal class XMediatorPangleMediationNetwork : MediationNetwork {

    /**
     * The result comes from whichever when branch matches: unparseable params give their parse
     * error directly, and valid ones continue to initializePangle.
     */
    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = when (val initParams = PangleInitParams.fromParams(params)) {
        is Either.Error -> error(initParams.error)
        is Either.Success -> initializePangle(applicationContext, initParams.value)
    }

    /**
     * Ignores both arguments and only reports the SDK's own init state, so it never returns an
     * error.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ) = success(PAGSdk.isInitSuccess())

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = when (val loadParams = PangleLoadParams.fromParams(params)) {
        is Either.Error -> error(loadParams.error)
        is Either.Success -> {
            // Load-time consent replaces whatever ConsentPangle held from initialization or an
            // earlier load, and it is applied before the adapter exists. The interstitial and
            // rewarded factories below follow the same order.
            ConsentPangle.apply(loadParams.value.consent)
            success(PangleBannerAdapter(loadParams.value, bannerSize))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val loadParams = PangleLoadParams.fromParams(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> {
                ConsentPangle.apply(loadParams.value.consent)
                success(PangleInterstitialAdapter(loadParams.value))
            }
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val loadParams = PangleLoadParams.fromParams(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> {
                ConsentPangle.apply(loadParams.value.consent)
                success(PangleRewardedAdapter(loadParams.value))
            }
        }

    private suspend fun initializePangle(
        applicationContext: Context,
        pangleInitParams: PangleInitParams
    ): Either<AdapterLoadError, Unit> {
        // This must run before createConfig, which reads GDPR consent back from
        // ConsentPangle. If the two were swapped, the config would carry the previous
        // consent.
        ConsentPangle.apply(pangleInitParams.consent)
        // The block hands out a continuation that exactly one of the two init callbacks resumes,
        // and that resumed value becomes this function's result.
        return wrapCallback(coroutineContext) { safeContinuation ->
            val config = createConfig(pangleInitParams)
            PAGSdk.init(applicationContext, config, object : PAGSdk.PAGInitCallback {
                override fun success() {
                    XMediatorLogger.debug(Category.pangleCategory) { "Initialization: success" }
                    safeContinuation.resume(success(Unit))
                }

                // The Pangle code and message are only logged; the caller always receives the
                // generic AdapterLoadError.Initialization.
                override fun fail(code: Int, msg: String?) {
                    XMediatorLogger.error(Category.pangleCategory) { "Initialization: error $code msg $msg" }
                    safeContinuation.resume(error(AdapterLoadError.Initialization))
                }
            })
        }
    }

    /**
     * Consent reaches the config from two sources: GDPR consent is read back from ConsentPangle,
     * while doNotSell and child-directed come straight from the init params. Multi-process support
     * is always enabled.
     */
    private fun createConfig(pangleInitParams: PangleInitParams): PAGConfig {
        val configBuilder = PAGConfig.Builder()
        configBuilder.appId(pangleInitParams.appId)
        configBuilder.debugLog(pangleInitParams.debug)
        configBuilder.supportMultiProcess(true)
        configBuilder.setGdprConsent(ConsentPangle.fetchUserConsent())
        configBuilder.setDoNotSell(pangleInitParams.consent.doNotSell)
        configBuilder.setChildDirected(pangleInitParams.consent.isChildDirected)
        return configBuilder.build()
    }
}
