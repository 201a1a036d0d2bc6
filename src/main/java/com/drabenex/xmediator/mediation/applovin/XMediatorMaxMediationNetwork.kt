/*
 * Connects the host mediation framework to the AppLovin MAX SDK, both for ads already loaded
 * elsewhere and for client-side bidding. initialize validates the params, records option flags and
 * the activity reference in companion state, configures MAX and starts the SDK. The cached-ad
 * create methods wrap a MAX ad object passed in params under "cached_ad". The bidder create
 * methods build fresh MAX delegates from the bid slot, using the SDK instance held by
 * MaxSdkManager and the stored activity. Because that activity is kept in shared static state, a
 * bidder call succeeds only after some earlier call has stored an activity that is still alive.
 */
package com.drabenex.xmediator.mediation.applovin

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
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.BidderAdapterWrapper
import com.drabenex.xmediator.mediation.applovin.internal.CachedBannerAd
import com.drabenex.xmediator.mediation.applovin.internal.CachedBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.CachedInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.CachedRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerDelegate
import com.drabenex.xmediator.mediation.applovin.internal.MaxConfigurer
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialDelegate
import com.drabenex.xmediator.mediation.applovin.internal.MaxRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.MaxRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxRewardedDelegate
import com.drabenex.xmediator.mediation.applovin.internal.MaxSdkManager
import com.drabenex.xmediator.mediation.applovin.internal.maxAdapter

import java.lang.ref.WeakReference

/**
 * One instance serves both roles, so the cached-ad and bidder paths read the same companion flags
 * and activity reference.
 */
internal class XMediatorMaxMediationNetwork : ClientBidderNetwork, MediationNetwork {

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Stored before configure so that resolveActivityContext hands configure this request's
        // activity rather than an older one or the application.
        activityRef = activityReference
        MaxSdkManager.configure(params, resolveActivityContext(application), adapterTag)
        // The safe cast makes a missing key and a value of another ad type fail the same way, with
        // InvalidConfiguration and no exception.
        return when (val cachedAd = params["cached_ad"] as? MaxRewardedAd) {
            null -> error(AdapterLoadError.InvalidConfiguration)
            else -> success(MaxRewardedAdapter(CachedRewardedAd(cachedAd)))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        activityRef = activityReference
        MaxSdkManager.configure(params, resolveActivityContext(application), adapterTag)
        // Same cast rule as the rewarded path: only a MaxInterstitialAd under "cached_ad" is
        // accepted.
        return when (val cachedAd = params["cached_ad"] as? MaxInterstitialAd) {
            null -> error(AdapterLoadError.InvalidConfiguration)
            else -> success(MaxInterstitialAdapter(CachedInterstitialAd(cachedAd)))
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        activityRef = activityReference
        MaxSdkManager.configure(params, resolveActivityContext(application), adapterTag)
        // Only a MaxBannerAd under "cached_ad" is accepted; anything else yields
        // InvalidConfiguration.
        return when (val cachedAd = params["cached_ad"] as? MaxBannerAd) {
            null -> error(AdapterLoadError.InvalidConfiguration)
            else -> success(
                CachedBannerAdapter(CachedBannerAd(cachedAd))
            )
        }
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // The SDK check runs first, so a null SDK reports Unexpected even when the activity is
        // also gone; a cleared or never-set reference gives RequestFailed with reason
        // "MISSING_ACTIVITY".
        val sdk = MaxSdkManager.sdk ?: return error(AdapterLoadError.Unexpected)
        val activity = activityRef?.get() ?: return error(AdapterLoadError.RequestFailed(reason = "MISSING_ACTIVITY"))
        // The bid ID doubles as the ad unit ID. No extras are passed, unlike the cached-ad path,
        // which applies params through configure.
        val delegate = MaxInterstitialDelegate(
            adUnitId = configuration.bidSlot.bidID,
            activity = activity,
            sdk = sdk,
            tag = adapterTag,
            apsParams = emptyMap()
        )
        // The wrapper pairs the new ad with the bid slot it was created for.
        return success(
            BidderAdapterWrapper(
                MaxInterstitialAd(delegate),
                configuration.bidSlot
            )
        )
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val sdk = MaxSdkManager.sdk ?: return error(AdapterLoadError.Unexpected)
        val activity = activityRef?.get() ?: return error(AdapterLoadError.RequestFailed(reason = "MISSING_ACTIVITY"))
        // Arguments are positional here; the bid ID again serves as the ad unit ID, and the banner
        // size comes from the bidder configuration.
        val delegate = MaxBannerDelegate(
            configuration.bidSlot.bidID,
            null,
            configuration.bannerSize,
            activity,
            sdk,
            adapterTag,
            emptyMap(),
        )
        return success(
            BidderAdapterWrapper(
                MaxBannerAd(delegate),
                configuration.bidSlot
            )
        )
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val sdk = MaxSdkManager.sdk ?: return error(AdapterLoadError.Unexpected)
        val activity = activityRef?.get() ?: return error(AdapterLoadError.RequestFailed(reason = "MISSING_ACTIVITY"))
        // Video bids are served through the rewarded delegate and ad types.
        val delegate = MaxRewardedDelegate(
            adUnitId = configuration.bidSlot.bidID,
            activity = activity,
            sdk = sdk,
            tag = adapterTag,
            apsParams = emptyMap()
        )
        return success(
            BidderAdapterWrapper(
                MaxRewardedAd(delegate),
                configuration.bidSlot
            )
        )
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Parsed once and reused both for the configurer and, after validation, for SDK start-up.
        val androidConfig = AppLovinConfig.parse(params, "max", null, Category.maxAdapter)

        // The mapped result is discarded; this runs only when parsing succeeds, and it runs before
        // validateParams, so MaxConfigurer is applied even if validation later fails.
        androidConfig.map { config -> MaxConfigurer.configure(context, config) }

        return MaxSdkManager
            .validateParams(params)
            .flatMap {
                // Shared state is written only once validation has passed; a failed validation
                // leaves the activity reference and flags as they were.
                activityRef = activityReference
                // Each flag tests only whether the key is present, so a key mapped to false still
                // turns the option on.
                destroyBannerOnDestroy = params.containsKey("adapter_max_destroy_banner")
                destroyFullscreenOnDestroy = params.containsKey("adapter_max_destroy_fullscreen")
                acceptNoEcpm = params.containsKey("adapter_max_accept_no_ecpm")
                MaxSdkManager.configure(params, resolveActivityContext(context), adapterTag)
                // A parse error is returned as is and the SDK is not started; on success the
                // result is whatever initializeSdk returns.
                androidConfig.map { config ->
                    MaxSdkManager.initializeSdk(resolveActivityContext(context), config)
                }
            }
    }

    /**
     * Unlike initialize, this refreshes the flags but leaves the activity reference alone.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return MaxSdkManager
            .validateParams(params)
            .flatMap {
                destroyBannerOnDestroy = params.containsKey("adapter_max_destroy_banner")
                destroyFullscreenOnDestroy = params.containsKey("adapter_max_destroy_fullscreen")
                acceptNoEcpm = params.containsKey("adapter_max_accept_no_ecpm")
                // The config is parsed again here, so a parse error is returned in place of an
                // initialization status.
                AppLovinConfig.parse(params, "max", null, Category.maxAdapter)
                    .flatMap { androidConfig ->
                        MaxSdkManager.checkInitialized(androidConfig)
                    }
            }
    }

    companion object {
        /**
         * Exposed as the logging category and passed as the tag to MaxSdkManager and to every
         * delegate.
         */
        val adapterTag: String = Category.maxAdapter

        /**
         * Companion fields are process-wide, so the last initialize or isInitialized call decides
         * these options for all instances.
         */
        var destroyBannerOnDestroy: Boolean = false

        var destroyFullscreenOnDestroy: Boolean = false

        var acceptNoEcpm: Boolean = false

        /**
         * Holds the activity weakly so it can still be garbage-collected; get() then returns null
         * and the bidder methods fail with "MISSING_ACTIVITY".
         */
        var activityRef: WeakReference<Activity>? = null

        /** Returns the Activity context if available, otherwise falls back to the given context. */
        fun resolveActivityContext(fallback: Context): Context =
            activityRef?.get() ?: fallback
    }
}
