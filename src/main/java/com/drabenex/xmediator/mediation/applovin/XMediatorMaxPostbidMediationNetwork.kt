/*
 * Creates AppLovin MAX banner, interstitial and rewarded adapters for the mediation layer, and
 * starts or checks the MAX SDK. Each create method runs the same steps in order: it fails with
 * Unexpected when MaxSdkManager holds no SDK, stores the caller's activity reference in the
 * companion, configures the SDK with a resolved context, requires a live activity, and then parses
 * params into MaxParams to build a delegate. The companion holds state shared by all instances:
 * the latest activity reference and three flags set by initialization and isInitialized. An APS
 * bid response, when present, is looked up by slot id and passed to each delegate.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.fold
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConstants
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerDelegate
import com.drabenex.xmediator.mediation.applovin.internal.MaxConfigurer
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialDelegate
import com.drabenex.xmediator.mediation.applovin.internal.MaxParams
import com.drabenex.xmediator.mediation.applovin.internal.MaxParamsParser
import com.drabenex.xmediator.mediation.applovin.internal.MaxRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxRewardedDelegate
import com.drabenex.xmediator.mediation.applovin.internal.MaxSdkManager
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import java.lang.ref.WeakReference

/**
 * Every adapter built here gets the same SDK instance from MaxSdkManager and the same log tag from
 * the companion.
 */
class XMediatorMaxPostbidMediationNetwork : MediationNetwork {

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A missing SDK returns before any state changes, so activityReference keeps whatever an
        // earlier call stored.
        val sdk = MaxSdkManager.sdk ?: return error(AdapterLoadError.Unexpected)
        // Stored in the shared companion before resolveContext, so the context used by configure is
        // this activity whenever it is still alive.
        activityReference = activityWeakReference
        // Resolves to the activity just stored if it is still alive, and otherwise to the
        // application.
        val ctx = resolveContext(application)
        MaxSdkManager.configure(params, ctx, tag)
        // Read after configure, so configure still runs with the application context when the activity
        // has been collected, and only then is MISSING_ACTIVITY returned.
        val act = activityReference?.get()
            ?: return error(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        // A parse error from MaxParamsParser is returned unchanged. Only the banner delegate
        // receives placement, extras and timeout from the parsed params.
        return MaxParamsParser.parse(params)
            .fold(
                ifError = { error(it) },
                ifSuccess = {
                    success(
                        MaxBannerAdapter(
                            MaxBannerDelegate(
                                adUnitId = it.adUnitId,
                                placement = it.placement,
                                bannerSize = bannerSize,
                                activity = act,
                                sdk = sdk,
                                tag = tag,
                                apsParams = buildApsParams(it),
                                extras = it.extras,
                                timeout = it.timeout,
                            )
                        )
                    )
                }
            )
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same sequence as the banner path: a missing SDK leaves the shared reference untouched,
        // and a collected activity is reported only after configure has run.
        val sdk = MaxSdkManager.sdk ?: return error(AdapterLoadError.Unexpected)
        activityReference = activityWeakReference
        val ctx = resolveContext(application)
        MaxSdkManager.configure(params, ctx, tag)
        val act = activityReference?.get()
            ?: return error(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        // Only adUnitId and the APS entry are taken from the parsed params here. Placement, extras
        // and timeout are not passed on.
        return MaxParamsParser.parse(params)
            .fold(
                ifError = { error(it) },
                ifSuccess = {
                    success(
                        MaxInterstitialAdapter(
                            MaxInterstitialDelegate(
                                adUnitId = it.adUnitId,
                                activity = act,
                                sdk = sdk,
                                tag = tag,
                                apsParams = buildApsParams(it),
                            )
                        )
                    )
                }
            )
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Mirrors the interstitial path, wrapping a rewarded delegate instead.
        val sdk = MaxSdkManager.sdk ?: return error(AdapterLoadError.Unexpected)
        activityReference = activityWeakReference
        val ctx = resolveContext(application)
        MaxSdkManager.configure(params, ctx, tag)
        val act = activityReference?.get()
            ?: return error(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        return MaxParamsParser.parse(params)
            .fold(
                ifError = { error(it) },
                ifSuccess = {
                    success(
                        MaxRewardedAdapter(
                            MaxRewardedDelegate(
                                adUnitId = it.adUnitId,
                                activity = act,
                                sdk = sdk,
                                tag = tag,
                                apsParams = buildApsParams(it),
                            )
                        )
                    )
                }
            )
    }

    /**
     * The activity given here becomes the shared activityReference only if validateParams succeeds
     * inside initializeNetwork.
     */
    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = initializeNetwork(params, applicationContext, activity)

    /**
     * Applies the same flag settings as initialization but never starts the SDK. The result comes
     * from checkInitialized on the parsed config.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = MaxSdkManager.validateParams(params)
        .fold(
            ifError = { error(it) },
            ifSuccess = {
                destroyBanner = params.containsKey("adapter_max_destroy_banner")
                destroyFullscreen = params.containsKey("adapter_max_destroy_fullscreen")
                acceptNoEcpm = !params.containsKey("adapter_max_accept_no_ecpm_disabled")
                AppLovinConfig.parse(params, "max", null, AdapterConstants.logCategory)
                    .fold(
                        ifError = { error(it) },
                        ifSuccess = {
                            MaxSdkManager.checkInitialized(it)
                        }
                    )
            }
        )

    /**
     * Returns an empty map when MaxParams has no APS slot id or no response exists for it.
     * Otherwise it returns a one-entry map built from the response pair, so a pair (k, v) becomes
     * mapOf(k to v).
     */
    private fun buildApsParams(m: MaxParams): Map<String, Any> {
        val slotId = m.apsSlotId ?: return emptyMap()
        val entry = MaxMediationAPS.popResponseFor(slotId) ?: return emptyMap()
        return mapOf(entry.first to entry.second)
    }

    /**
     * Steps run in this order: parse the config, apply MaxConfigurer if the config is valid,
     * validate the params, then set the shared state and configure, and start the SDK only on a
     * valid config. With valid params and an invalid config, MaxConfigurer is skipped, but the
     * flags and activity are still set, configure still runs, and the config error is returned.
     * With invalid params, the validation error is returned and no state is set, even though
     * MaxConfigurer may already have run.
     */
    private suspend fun initializeNetwork(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Parsed once and reused below, so configure and initializeSdk always receive the same config.
        val config = AppLovinConfig.parse(params, "max", null, AdapterConstants.logCategory)
        // An invalid config does not stop here; it is reported after the params are applied.
        config.fold(
            ifSuccess = {
                MaxConfigurer.configure(applicationContext, it)
                success(Unit)
            },
            ifError = { error(it) }
        )
        // Only the presence of each flag key counts, not its value. For example,
        // "adapter_max_destroy_banner" mapped to false still sets destroyBanner to true, and
        // acceptNoEcpm is true unless the disable key is present.
        return MaxSdkManager.validateParams(params).fold(
            ifSuccess = {
                activityReference = activity
                destroyBanner = params.containsKey("adapter_max_destroy_banner")
                destroyFullscreen = params.containsKey("adapter_max_destroy_fullscreen")
                acceptNoEcpm = !params.containsKey("adapter_max_accept_no_ecpm_disabled")
                MaxSdkManager.configure(
                    params,
                    resolveContext(applicationContext),
                    tag
                )
                config.fold(
                    ifSuccess = {
                        MaxSdkManager.initializeSdk(resolveContext(applicationContext), it)
                        success(Unit)
                    },
                    ifError = { error(it) }
                )
            },
            ifError = { error(it) }
        )
    }

    /**
     * These values are shared by every instance of the network, so the last create or initialize
     * call decides which activity later calls resolve to.
     */
    companion object {
        /**
         * Written by each create method after the SDK check and by initializeNetwork once the
         * params validate. It is null until one of those runs.
         */
        var activityReference: WeakReference<Activity>? = null
        /**
         * Stays false until initialize or isInitialized applies valid params that contain the key.
         */
        var destroyBanner: Boolean = false
        var destroyFullscreen: Boolean = false
        /**
         * Before any params are applied this is false, and it becomes true at the first successful
         * validation unless the disable key is present.
         */
        var acceptNoEcpm: Boolean = false
        /**
         * Passed to every configure call and to every delegate built by this class.
         */
        val tag = AdapterConstants.logTag

        // Prefers the current activity over the given context.
        fun resolveContext(fallback: Context): Context {
            // Falls back when no reference was ever stored, or when the stored activity has been
            // garbage-collected.
            return activityReference?.get() ?: fallback
        }
    }
}
