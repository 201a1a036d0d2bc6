/*
 * Connects the Pangle SDK to the mediator both as a client-side bidder and as a mediation network.
 * initialize parses PangleInitParams, stores consent in ConsentPangle, builds a PAGConfig from
 * both, and suspends on PAGSdk.init until its callback resumes. The bidder factories build Pangle
 * C2S bidder adapters from bid slots. The format factories expect an ad object that bidding has
 * already loaded, passed in params under a per-format key, and wrap it in a render adapter.
 * isInitialized asks PAGSdk directly instead of keeping its own state.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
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
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import com.drabenex.xmediator.mediation.pangle.utils.pangleBiddingCategory
import com.drabenex.xmediator.mediation.pangle.utils.setChildDirected
import com.drabenex.xmediator.mediation.pangle.utils.setDoNotSell
import com.drabenex.xmediator.mediation.pangle.utils.setGdprConsent
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorPangleC2SNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Builds the SDK config from the parsed params. GDPR consent comes from ConsentPangle's stored
     * state, so initializePangle has to store it first.
     */
    private fun createPangleConfig(pangleInitParams: PangleInitParams): PAGConfig {
        val config = PAGConfig.Builder()
            .apply {
                appId(pangleInitParams.appId)
                debugLog(pangleInitParams.debug)
                supportMultiProcess(true)

                // Reads the consent stored by ConsentPangle.apply in initializePangle.
                setGdprConsent(ConsentPangle.fetchUserConsent())
                // Unlike GDPR consent, these two values are taken straight from the params and not
                // from ConsentPangle.
                setDoNotSell(pangleInitParams.consent.doNotSell)
                setChildDirected(pangleInitParams.consent.isChildDirected)
            }.build()
        return config
    }

    private suspend fun initializePangle(
        applicationContext: Context,
        pangleInitParams: PangleInitParams
    ): Either<AdapterLoadError, Unit> {
        // Has to run before initPangleSdk, because createPangleConfig reads the consent back from
        // ConsentPangle. Without this step the config would carry whatever consent was stored
        // before.
        ConsentPangle.apply(pangleInitParams.consent)
        // Suspends until the Pangle init callback resumes the continuation through either success
        // or fail.
        return wrapCallback(coroutineContext) { continuation ->
            initPangleSdk(applicationContext, pangleInitParams, continuation)
        }
    }

    /**
     * Starts the SDK with a freshly built config and resumes the continuation exactly once from
     * the callback.
     */
    private fun initPangleSdk(
        applicationContext: Context,
        pangleInitParams: PangleInitParams,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        PAGSdk.init(applicationContext,
            createPangleConfig(pangleInitParams),
            object : PAGSdk.PAGInitCallback {
                override fun success() {
                    XMediatorLogger.debug(category = Category.pangleBiddingCategory) { "Initialization: success" }
                    safeContinuation.resume(Unit.success())
                }

                // The Pangle code and message are only logged. The caller receives a generic
                // Initialization error.
                override fun fail(code: Int, msg: String?) {
                    XMediatorLogger.error(category = Category.pangleBiddingCategory) { "Initialization: error $code msg $msg" }
                    safeContinuation.resume(AdapterLoadError.Initialization.error())
                }
            })

    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Only a PAGBannerAd stored under "banner_request" is accepted. A missing key or a value
        // of another type gives RequestFailed with errorName "no_auction".
        return (params["banner_request"] as? PAGBannerAd)?.let {
            PangleBannerC2SRender(it).success()
        } ?: AdapterLoadError.RequestFailed(errorName = "no_auction").error()
    }

    /**
     * Always succeeds. The banner size and bid slot come straight from the bidder configuration.
     */
    override suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return PangleBannerC2SAdapter(bannerSize = config.bannerSize, config.bidSlot).success()
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same pattern as banners: the loaded PAGInterstitialAd must be under
        // "interstitial_request", otherwise a "no_auction" RequestFailed error is returned.
        return (params["interstitial_request"] as? PAGInterstitialAd)?.let {
            PangleInterstitialC2SRender(it).success()
        } ?: AdapterLoadError.RequestFailed(errorName = "no_auction").error()
    }

    /**
     * Always succeeds, with an adapter bound to the configured bid slot.
     */
    override suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        PangleInterstitialC2SAdapter(config.bidSlot).success()

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Accepts only a PAGRewardedAd under "rewarded_request". A missing or mistyped value gives
        // the "no_auction" error.
        return (params["rewarded_request"] as? PAGRewardedAd)?.let {
            PangleRewardedC2SRender(it).success()
        } ?: AdapterLoadError.RequestFailed(errorName = "no_auction").error()
    }

    /**
     * Video bidding uses the rewarded C2S adapter, so any video bid slot produces a Pangle
     * rewarded bid.
     */
    override suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        PangleRewardedC2SAdapter(config.bidSlot).success()

    /**
     * A parsing error is returned as an error without touching the SDK. Parsed params go on to
     * store consent and start the SDK.
     */
    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = when (val initParams = PangleInitParams.fromParams(params)) {
        is Either.Error -> initParams.error.error()
        is Either.Success -> initializePangle(applicationContext, initParams.value)
    }

    /**
     * Ignores params and context and reports PAGSdk.isInitSuccess, so the result reflects the
     * SDK's global state whatever params were used to start it.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> =
        PAGSdk.isInitSuccess().success()
}
