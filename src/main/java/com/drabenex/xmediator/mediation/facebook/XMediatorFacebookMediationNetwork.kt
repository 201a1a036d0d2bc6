/*
 * Connects the Audience Network SDK to the mediation layer by initializing the SDK, building
 * banner, interstitial and rewarded adapters from string parameters, and supplying a bidder token
 * for server-side bidding. Initialize and the three ad adapter factories first reject
 * child-directed requests with one shared error. Initialization turns the SDK's init listener
 * callback into a suspend result through wrapCallback and a SafeContinuation. A token cache, given
 * the application context during initialize, is warmed on a background scope and read later by
 * each server bidder adapter.
 */
package com.drabenex.xmediator.mediation.facebook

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.facebook.utils.Facebook
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorFacebookMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Shared by every server bidder adapter this instance creates; its application context is only
     * set inside initialize, so token requests made earlier reach a cache that has not been given
     * one.
     */
    private val tokenProviderCache: BidderTokenProviderCache = BidderTokenProviderCache()

    /**
     * SupervisorJob keeps a failed warm-up coroutine from cancelling the scope, so later launches
     * still run; nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = if (params.isChildDirected()) {
        // Checked first, so neither parameter parsing nor the token warm-up happens for
        // child-directed requests.
        coppaNotSupportedError()
    } else {
        // The generic cast is only checked as a Map at runtime, so value types are not verified
        // here.
        FacebookInitParams.parse(params as? Map<String, String>).also {
            // Warms up the bidder token cache in the background, whatever the parsing result.
            scope.launch {
                tokenProviderCache.setApplicationContext(applicationContext)
                tokenProviderCache.getToken()
            }
        }.flatMap {
            initializeAudienceNetwork(it, applicationContext)
        }
    }

    /**
     * The parameters are not needed because the SDK answers for the given context alone.
     */
    @Suppress("UNUSED_PARAMETER")
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = success(AudienceNetworkAds.isInitialized(applicationContext))

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = if (params.isChildDirected()) {
        coppaNotSupportedError()
    } else {
        // Test mode is applied before the adapter is built; since AdSettings is global, the isTest
        // value of the most recently created adapter is the one in force for all of them.
        FacebookLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())
            .map { applyTestMode(it); it }
            .map { FacebookBannerAdapter(application, it) }
    }

    /**
     * Banner, interstitial and video bidders each get a new object, but all read the same token
     * cache.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = if (params.isChildDirected()) {
        coppaNotSupportedError()
    } else {
        FacebookLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())
            .map { applyTestMode(it); it }
            .map { FacebookInterstitialAdapter(application, it) }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = if (params.isChildDirected()) {
        coppaNotSupportedError()
    } else {
        FacebookLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())
            .map { applyTestMode(it); it }
            .map { FacebookRewardedAdapter(application, it) }
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    /**
     * Suspends until the init listener resumes the continuation, so the caller receives the SDK's
     * outcome instead of returning at once.
     */
    private suspend fun initializeAudienceNetwork(
        params: FacebookInitParams,
        context: Context
    ): Either<AdapterLoadError.Initialization, Unit> = wrapCallback(coroutineContext) { continuation ->
        startInitialization(context, params, continuation)
    }

    private fun startInitialization(
        context: Context,
        params: FacebookInitParams,
        safeContinuation: SafeContinuation<Either<AdapterLoadError.Initialization, Unit>>
    ) {
        AudienceNetworkAds.buildInitSettings(context)
            .apply {
                withPlacementIds(params.placementIds.toList())
                withMediationService(params.mediationName)
                // The listener is the only path that completes the suspended initialize call.
                withInitListener { result ->
                    onInitResult(safeContinuation, result)
                }
            }.initialize()
    }

    private fun onInitResult(
        continuation: SafeContinuation<Either<AdapterLoadError.Initialization, Unit>>,
        result: AudienceNetworkAds.InitResult
    ) {
        // Any result other than success becomes the generic Initialization error; the SDK message
        // is only logged.
        val response = when {
            result.isSuccess -> {
                XMediatorLogger.debug(Category.Facebook) { "Initialization success" }
                success(Unit)
            }
            else -> {
                XMediatorLogger.error(Category.Facebook) {
                    "Initialization: error ${result.message} $result."
                }
                error(AdapterLoadError.Initialization)
            }
        }
        // Resumed exactly once per listener invocation.
        continuation.resume(response)
    }

    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            val token = tokenProviderCache.getToken()
            // A null or blank token, such as "  ", yields InvalidConfiguration, so no bid request
            // carries an empty buyer_uid.
            return if (token == null || token.isBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    ServerBidderAdapterResponse(
                        mapOf("buyer_uid" to token)
                    )
                )
            }
        }
    }

    private fun Map<String, Any?>.isChildDirected(): Boolean {
        // Only the Boolean true counts: a missing key, false, or the string "true" all give false,
        // so such requests proceed normally.
        return this["com_weldedor_xmediator_is_child_directed"] == true
    }

    /**
     * Shared by initialize and the three ad adapter factories so child-directed rejections look
     * identical to callers.
     */
    private fun coppaNotSupportedError() = error(
        AdapterLoadError.RequestFailed(
            adapterCode = 100200,
            errorName = "coppa_not_supported",
            reason = "Is child directed set to true but not supported by the network"
        )
    )

    private fun applyTestMode(loadParams: FacebookLoadParams) {
        // Sets a process-wide SDK flag on each call, overwriting whatever the previous adapter
        // set.
        AdSettings.setTestMode(loadParams.isTest)
    }

}
