/*
 * Registers Vungle as a mediation and server-bidding network: it starts the SDK, applies privacy
 * consent and builds the banner, interstitial and rewarded adapters. initialize stores the
 * application context, parses init params, pushes consent into VunglePrivacySettings and then
 * suspends until the SDK's init callback resumes it. Each create*Adapter call parses load params
 * and reapplies consent before returning a new adapter. The server-bidder adapters read the
 * context stored by initialize to fetch a bidding token, so they only succeed after initialize has
 * run.
 */
package com.drabenex.xmediator.mediation.vungle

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.Vungle
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorVungleMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Written only by initialize and read by the server-bidder adapter; it stays null until
     * initialize has been called.
     */
    private var context: Context? = null

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Stored before params are validated, so the context is kept even when initialization
        // later returns an error.
        context = applicationContext
        // Unparseable init params end the call here with Initialization; consent is not applied
        // and the SDK is not started.
        val vungleInitParams = VungleInitParams.fromParams(params)
            ?: return error(AdapterLoadError.Initialization)

        // Consent is set before the SDK init call, so the privacy settings are already in place
        // when VungleAds.init runs.
        applyConsent(vungleInitParams.consent)
        // Suspends until initVungle's listener resumes the continuation with either success or a
        // RequestFailed error.
        return wrapCallback(coroutineContext) { initVungle(vungleInitParams, applicationContext, it) }
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = success(VungleAds.isInitialized())

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Invalid load params yield InvalidConfiguration rather than Initialization; consent is
        // reapplied so each request's consent values reach the SDK before the adapter loads.
        val loadParams = VungleLoadParams.fromParams(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)
        applyConsent(loadParams.consent)
        return success(VungleBannerAdapter(activityReference, application, loadParams, bannerSize))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = VungleLoadParams.fromParams(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)
        applyConsent(loadParams.consent)
        return success(VungleInterstitialAdapter(activityReference, application, loadParams))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val loadParams = VungleLoadParams.fromParams(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)
        applyConsent(loadParams.consent)
        return success(VungleRewardedAdapter(activityReference, application, loadParams))
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidder()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidder()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidder()

    /**
     * Builds a new bidder object on each call; banner, interstitial and video bidding all share
     * this same behaviour.
     */
    private fun createServerBidder(): Either<AdapterLoadError, ServerBidderAdapter> = success(object :
        ServerBidderAdapter {

        override suspend fun getServerParams(): Either<AdapterLoadError.Initialization, ServerBidderAdapterResponse> {
            // Fails with Initialization when initialize has never stored a context.
            val ctx = context ?: return error(AdapterLoadError.Initialization)
            // A null token from the SDK is also reported as Initialization, since no bid request
            // can be built without it.
            val biddingToken = VungleAds.getBiddingToken(ctx) ?: return error(AdapterLoadError.Initialization)
            return success(
                ServerBidderAdapterResponse(
                    mapOf(
                        "buyer_uid" to biddingToken
                    )
                )
            )
        }
    })

    private fun initVungle(
        vungleInitParams: VungleInitParams,
        context: Context,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        VungleAds.init(
            context,
            vungleInitParams.appId,
            object : InitializationListener {
                override fun onSuccess() {
                    // Resolves the suspended initialize call with success.
                    safeContinuation.resume(success(Unit))
                }

                override fun onError(vungleError: VungleError) {
                    XMediatorLogger.error(Category.Vungle) { initErrorMessage(vungleError) }
                    // The SDK error code and localized message become a RequestFailed result for
                    // initialize.
                    safeContinuation.resume(
                        error(
                            AdapterLoadError.RequestFailed(vungleError.code, reason = vungleError.localizedMessage)
                        )
                    )
                }

                private fun initErrorMessage(vungleError: VungleError) =
                    "initVungle: ${vungleError.localizedMessage} - ${vungleError.message})"
            }
        )
    }

    private fun applyConsent(consent: Consent) {
        // Applies GDPR, then CCPA, then COPPA; a null value skips that setting and leaves the
        // SDK's previous state in place.
        consent.run {
            applyUserConsent()
            setCcpaStatus(doNotSell)
            setCoppaStatus(isChildDirected)
        }
    }

    private fun applyUserConsent() {
        // The log line grows as values are found, e.g. "Setting setHasUserConsent of vendorId:
        // <id> with value: true"; with no cached vendor id only the prefix is logged and GDPR is
        // left unset.
        StringBuilder("Setting setHasUserConsent of vendorId:").apply {
            Consent.cachedVendorId?.let { vendorId ->
                append(" $vendorId")
                // The vendor's consent is looked up through ConsentUtils, and that result decides
                // the GDPR status set below.
                val hasAcConsent = ConsentUtils.hasAcConsent(vendorId)
                append(" with value: $hasAcConsent")
                setGdprStatus(hasAcConsent)
            }
            XMediatorLogger.debug(Category.Vungle) { toString() }
        }
    }

    private fun setCcpaStatus(doNotSell: Boolean?) {
        doNotSell?.let {
            // The flag is inverted for the SDK: doNotSell true sends false (opted out), doNotSell
            // false sends true.
            val optInStatus = !it
            VunglePrivacySettings.setCCPAStatus(optInStatus)
        }
    }
    private fun setCoppaStatus(isChildDirected: Boolean?) {
        isChildDirected?.let {
            // The child-directed flag is passed through unchanged; null leaves COPPA unset.
            VunglePrivacySettings.setCOPPAStatus(it)
        }
    }

    private fun setGdprStatus(hasAcConsent: Boolean?) {
        hasAcConsent?.let {
            // Only a non-null consent value reaches the SDK, sent along with the fixed string
            // "1.0.0".
            VunglePrivacySettings.setGDPRStatus(hasAcConsent, "1.0.0")
        }
    }
}
