/*
 * Connects the mediation core to the BidMachine SDK in two roles: as a client bidder whose
 * factories build per-format auction adapters, and as a mediation network that turns an
 * already-auctioned BidMachine request found in params into a rendering adapter. initialize parses
 * StackInitParams, stores the application context and then configures the SDK. The bidder
 * factories depend on that stored context, so each returns InvalidConfiguration until initialize
 * has succeeded on this instance. The bidder adapters return their request in localParams under
 * keys like "interstitial_request" and "banner_request", which are the same keys the
 * create*Adapter methods look up.
 */
package com.drabenex.xmediator.mediation.stack

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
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
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter
import com.drabenex.xmediator.mediation.stack.entities.Consent
import com.drabenex.xmediator.mediation.stack.entities.StackInitParams
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.BidMachine
import io.bidmachine.TargetingParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest
import java.lang.ref.WeakReference

class XMediatorStackMediationNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Written only in initialize's success branch; it stays null when the init params fail to
     * parse, and every bidder factory then fails.
     */
    private var context: Context? = null

    /**
     * When StackInitParams.fromParams yields an error, map passes it through unchanged, and
     * neither the context nor BidMachine is touched; otherwise the result is success(Unit).
     */
    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        StackInitParams.fromParams(params)
            .map {
                // Stored before the SDK setup; the bidder factories later hand this context to the
                // requests they build.
                context = applicationContext
                initializeBidMachine(applicationContext, it)
            }

    /**
     * Reads BidMachine's process-wide flag and ignores params, so it can report true while this
     * instance's context is still null and its bidder factories still fail.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> =
        success(BidMachine.isInitialized())

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Consent from params is pushed to the SDK before the request is checked, so it takes
        // effect even when creation then fails.
        Stack.applyConsent(Consent.fromParams(params))

        // Three outcomes: a missing key or a value that is not an InterstitialRequest gives
        // InvalidConfiguration; a request whose auctionResult is null hits the non-local return
        // inside let and exits with RequestFailed "no_auction"; otherwise the request is wrapped
        // in a StackInterstitialAdapter.
        return (params["interstitial_request"]
            ?.let { it as? InterstitialRequest }
            ?.let { request -> request.takeIf { it.auctionResult != null } ?: return error(AdapterLoadError.RequestFailed(null, "no_auction", null)) }
            ?.let { request -> success(StackInterstitialAdapter(request, application)) }
            ?: error(AdapterLoadError.InvalidConfiguration))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        Stack.applyConsent(Consent.fromParams(params))

        // Same three outcomes as the interstitial case, read from "rewarded_request" and cast to
        // RewardedRequest.
        return (params["rewarded_request"]
            ?.let { it as? RewardedRequest }
            ?.let { request -> request.takeIf { it.auctionResult != null } ?: return error(AdapterLoadError.RequestFailed(null, "no_auction", null)) }
            ?.let { request -> success(StackRewardedAdapter(request, application)) }
            ?: error(AdapterLoadError.InvalidConfiguration))
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        Stack.applyConsent(Consent.fromParams(params))

        // bannerSize is not used here; the size is whatever the BannerRequest was built with
        // during the auction.
        return (params["banner_request"]
            ?.let { it as? BannerRequest }
            ?.let { request -> request.takeIf { it.auctionResult != null } ?: return error(AdapterLoadError.RequestFailed(null, "no_auction", null)) }
            ?.let { request -> success(StackBannerAdapter(request, application)) }
            ?: error(AdapterLoadError.InvalidConfiguration))
    }


    @Suppress("ReturnCount")
    override suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // The local val shadows the mutable field so a stable non-null value is passed on; a null
        // field means initialize never succeeded.
        val context = context ?: return error(AdapterLoadError.InvalidConfiguration)

        return success(
            StackInterstitialBidderAdapter(
                bidSlot = config.bidSlot,
                context = context,
                consentConfiguration = config.consent
            )
        )
    }

    @Suppress("ReturnCount")
    override suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // Same guard as the interstitial factory; this adapter is built from the same config
        // fields.
        val context = context ?: return error(AdapterLoadError.InvalidConfiguration)

        return success(
            StackVideoBidderAdapter(
                bidSlot = config.bidSlot,
                context = context,
                consentConfiguration = config.consent
            )
        )
    }

    @Suppress("ReturnCount")
    override suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // Same guard; the banner adapter additionally receives config.bannerSize, which it maps to
        // a BidMachine size.
        val context = context ?: return error(AdapterLoadError.InvalidConfiguration)

        return success(
            StackBannerBidderAdapter(
                bannerSize = config.bannerSize,
                bidSlot = config.bidSlot,
                context = context,
                consentConfiguration = config.consent
            )
        )
    }

    /**
     * The SDK is initialized with the seller id first, then test mode, logging and consent are
     * applied on top of it.
     */
    private fun initializeBidMachine(applicationContext: Context, initParams: StackInitParams) {
        BidMachine.initialize(applicationContext, initParams.sellerId)
        BidMachine.setTestMode(initParams.test)
        BidMachine.setLoggingEnabled(initParams.verbose)
        Stack.applyConsent(initParams.consent)

        // Targeting is set only when a store URL is present; with null, no TargetingParams are
        // sent at all.
        initParams.storeUrl?.let {
            BidMachine.setTargetingParams(
                TargetingParams().apply {
                    storeUrl = initParams.storeUrl
                })
        }
    }
}
