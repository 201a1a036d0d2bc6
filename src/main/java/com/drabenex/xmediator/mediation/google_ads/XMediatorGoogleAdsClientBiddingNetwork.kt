/*
 * Connects the mediation core to Google ads through a two-step adapter flow. isInitialized or
 * initialize builds a GoogleAdsConfig from the extras and caches it in the one mutable field. The
 * bidder factories need that cached config: they build BidParams, a RequestBuilder and an
 * AdContext, and return a bidder adapter that loads on the main dispatcher. The rendering
 * factories then expect that bidder adapter back in the extras under "google-ad", together with a
 * placement id. They wrap it in the matching interstitial, rewarded or banner adapter, and take
 * their options from the cached config when it exists.
 */
package com.drabenex.xmediator.mediation.google_ads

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
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdContext
import com.drabenex.xmediator.mediation.google_ads.internal.AdFormat2
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfig
import com.drabenex.xmediator.mediation.google_ads.internal.BannerOptions2
import com.drabenex.xmediator.mediation.google_ads.internal.BidParams
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsConfig
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogConstants
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleBannerBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleConsent
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.InterstitialOptions
import com.drabenex.xmediator.mediation.google_ads.internal.RequestBuilder
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedOptions

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers

/**
 * Serves as both the client-bidding and the mediation entry point for Google ads, so a single
 * instance holds the config that both roles read.
 */
class XMediatorGoogleAdsClientBiddingNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Stays null until isInitialized or initialize runs, and each of those calls replaces it.
     * While it is null, every bidder factory returns AdapterLoadError.Initialization and every
     * rendering adapter gets null options.
     */
    private var config: GoogleAdsConfig? = null

    override suspend fun isInitialized(
        extras: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // The config is built and stored even on this check-only path. Later bidder factory calls
        // therefore work on an instance whose initialize is never invoked, for example when the
        // SDK reports itself already initialized.
        this.config = GoogleAdsConfig.create(context, extras)
        // The result comes from the shared GoogleAdsInitializer flag, not from anything held by
        // this instance.
        return success(GoogleAdsInitializer.isInitialized)
    }

    override suspend fun initialize(
        extras: Map<String, Any>,
        context: Context,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        val config = GoogleAdsConfig.create(context, extras)
        this.config = config
        // Pushes the child-directed consent flag to GoogleAdsConfigurator before the initializer
        // runs. The initializer's Either is returned unchanged, so its errors reach the caller as
        // they are.
        GoogleAdsConfigurator.configure(config.settings.consent.childDirected)
        return GoogleAdsInitializer.initialize(context, config.settings)
    }

    override suspend fun createInterstitialAdapter(
        extras: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Both lookups use safe casts, so a missing key and a value of the wrong type both give
        // null and end in the same error. The "google-ad" value has to be the
        // GoogleInterstitialBidderAdapter that createInterstitialBidderAdapter returns.
        val adUnitId = extras["google-placement-id"] as? String
        val content = extras["google-ad"] as? GoogleInterstitialBidderAdapter
        if (adUnitId != null && content != null) {
            // Options are DEFAULT only when a config is cached and useInterstitialOptions is true.
            // If no config is cached, or the flag is false, they are null.
            return success(
                GoogleInterstitialAdapter(
                    adUnitId = adUnitId,
                    content = content,
                    subNetworkName = extras["sub-network-name"] as? String,
                    options = config?.let { if (it.useInterstitialOptions) InterstitialOptions.DEFAULT else null }
                )
            )
        } else {
            // The same RequestFailed(100001) is returned by all three rendering factories. It does
            // not tell a missing placement id apart from a missing or mistyped "google-ad" object.
            return error(AdapterLoadError.RequestFailed(100001))
        }
    }

    override suspend fun createRewardedAdapter(
        extras: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val adUnitId = extras["google-placement-id"] as? String
        val content = extras["google-ad"] as? GoogleRewardedBidderAdapter
        if (adUnitId != null && content != null) {
            // The rewarded adapter reuses the bidder's own adRequestConfig, so the render step
            // carries the same category and placement id that the bid request used.
            return success(
                GoogleRewardedAdapter(
                    adUnitId = adUnitId,
                    content = content,
                    adRequestConfig = content.adRequestConfig,
                    options = config?.let { if (it.useRewardedOptions) RewardedOptions.DEFAULT else null },
                    subNetworkName = extras["sub-network-name"] as? String,
                )
            )
        } else {
            return error(AdapterLoadError.RequestFailed(100001))
        }
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        extras: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val adUnitId = extras["google-placement-id"] as? String
        val content = extras["google-ad"] as? GoogleBannerBidderAdapter
        // Matching works like the other rendering factories, except that the "google-ad" object
        // must be a GoogleBannerBidderAdapter.
        if (adUnitId != null && content != null) {
            return success(
                GoogleBannerAdapter(
                    adUnitId = adUnitId,
                    subNetworkName = extras["sub-network-name"] as? String,
                    content = content,
                    options = config?.let { if (it.useBannerOptions) BannerOptions2.DEFAULT else null }
                )
            )
        } else {
            return error(AdapterLoadError.RequestFailed(100001))
        }
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // Everything inside this block returns from the function. Control falls through to the
        // error below only when no config was cached.
        config?.let {
            // Re-applies the child-directed flag from the cached consent on every bidder creation,
            // not only once at initialize.
            GoogleAdsConfigurator.configure(it.settings.consent.childDirected)

            // Builds params from the current cached config, with the bid slot's id as the ad unit
            // id (see buildParams).
            val params = configuration.buildParams()
            val adRequestConfig =
                AdRequestConfig(category = GoogleAdsLogConstants.category, placementId = params.placementPrefix)
            // The activity reference is deliberately empty, so the bidder adapter holds no
            // Activity at bid time.
            val adContext = AdContext(
                format = AdFormat2("ITT"),
                bidParams = params,
                activityRef = WeakReference(null)
            )

            // loadContext is Dispatchers.Main, so this adapter's loads are dispatched on the main
            // thread. The RequestBuilder takes its test mode from the params and its keywords,
            // content URL and child tag from the cached config.
            return success(
                GoogleInterstitialBidderAdapter(
                    application = it.application,
                    bidSlot = configuration.bidSlot,
                    adContext = adContext,
                    adRequestConfig = adRequestConfig,
                    adRequestBuilder = RequestBuilder(
                        adRequestConfig,
                        params.testMode,
                        it.keywords,
                        it.contentUrl,
                        it.tagForChild
                    ),
                    loadContext = Dispatchers.Main,
                    options = if (it.useInterstitialOptions) InterstitialOptions.DEFAULT else null
                )
            )
        }
        // Reached only when config is null, meaning neither isInitialized nor initialize has run
        // on this instance.
        return error(AdapterLoadError.Initialization)
    }

    /**
     * Video bids are served by the rewarded bidder adapter. Apart from the format code and the
     * options flag, the steps match the interstitial path.
     */
    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        config?.let {
            GoogleAdsConfigurator.configure(it.settings.consent.childDirected)

            val params = configuration.buildParams()
            val adRequestConfig =
                AdRequestConfig(category = GoogleAdsLogConstants.category, placementId = params.placementPrefix)
            val adContext = AdContext(
                format = AdFormat2("REW"),
                bidParams = params,
                activityRef = WeakReference(null)
            )

            return success(
                GoogleRewardedBidderAdapter(
                    application = it.application,
                    bidSlot = configuration.bidSlot,
                    adContext = adContext,
                    adRequestConfig = adRequestConfig,
                    adRequestBuilder = RequestBuilder(
                        adRequestConfig,
                        params.testMode,
                        it.keywords,
                        it.contentUrl,
                        it.tagForChild
                    ),
                    loadContext = Dispatchers.Main,
                    options = if (it.useRewardedOptions) RewardedOptions.DEFAULT else null
                )
            )
        }
        return error(AdapterLoadError.Initialization)
    }

    /**
     * Follows the same steps as the other bidder factories. In addition, the banner adapter
     * receives the configuration's bannerSize and the BidParams object itself.
     */
    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        config?.let {
            GoogleAdsConfigurator.configure(it.settings.consent.childDirected)

            val params = configuration.buildParams()
            val adRequestConfig =
                AdRequestConfig(category = GoogleAdsLogConstants.category, placementId = params.placementPrefix)
            val adContext = AdContext(
                format = AdFormat2("BAN"),
                bidParams = params,
                activityRef = WeakReference(null)
            )

            // Options are DEFAULT only when useBannerOptions is true, and otherwise null.
            return success(
                GoogleBannerBidderAdapter(
                    application = it.application,
                    bidSlot = configuration.bidSlot,
                    adContext = adContext,
                    bannerSize = configuration.bannerSize,
                    bidParams = params,
                    adRequestConfig = adRequestConfig,
                    adRequestBuilder = RequestBuilder(
                        adRequestConfig,
                        params.testMode,
                        it.keywords,
                        it.contentUrl,
                        it.tagForChild
                    ),
                    loadContext = Dispatchers.Main,
                    options = if (it.useBannerOptions) BannerOptions2.DEFAULT else null
                )
            )
        }
        return error(AdapterLoadError.Initialization)
    }

    // Falls back to the bidder configuration's consent when no settings consent is available.
    private fun BidderConfiguration.buildParams(): BidParams {
        // Each field falls back on its own when config is null: testMode false, placementPrefix
        // null, sdkName "XMediator", enableLogs false. With a config cached, those values come
        // from it. Consent from the bidder configuration is used only when config, its settings or
        // their consent is null. For example, with no config, hasUserConsent, doNotSell,
        // isChildDirected and economicArea are copied from configuration.consent into a new
        // GoogleConsent.
        return BidParams(
            adUnitId = bidSlot.bidID,
            testMode = config?.testMode ?: false,
            placementPrefix = config?.placementPrefix,
            consent = config?.settings?.consent
                ?: GoogleConsent(
                    hasUserConsent = consent.hasUserConsent,
                    doNotSell = consent.doNotSell,
                    childDirected = consent.isChildDirected,
                    economicArea = consent.economicArea,
                ),
            sdkName = config?.sdkName ?: "XMediator",
            enableLogs = config?.enableLogs ?: false,
        )
    }

}
