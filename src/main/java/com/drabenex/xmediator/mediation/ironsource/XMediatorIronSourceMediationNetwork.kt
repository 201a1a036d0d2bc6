/*
 * Plugs IronSource into mediation and server-side bidding. Each create*Adapter call first pushes
 * consent flags into the IronSource SDK, then parses params into IronSourceLoadParams and picks a
 * bidding or non-bidding adapter. initialize also applies do-not-sell before delegating to
 * IronSourceInitializer. One initializer per network instance is shared by initialize,
 * isInitialized and bidding-token lookup, because the token request reads the application context
 * the initializer keeps.
 */
package com.drabenex.xmediator.mediation.ironsource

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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceToggles
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.IronSource
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

class XMediatorIronSourceMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Holds initParams, whose applicationContext is read later by the server bidder adapter, so
     * token requests depend on this same instance having been initialized.
     */
    private val initializer = IronSourceInitializer()

    @Suppress("UNCHECKED_CAST")
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before parsing, so the SDK flags are updated even when parsing then
        // fails.
        Consent.fromParams(params = params).apply()

        // A parse error is returned unchanged and no adapter is built.
        val adapterLoadParams =
            when (val result = IronSourceLoadParams.fromParams(params = params as? Map<String, String> ?: emptyMap())) {
                is Either.Error -> return error(result.error)
                is Either.Success -> result.value
            }

        // The bidding adapter needs both a payload and the banner toggle. For example, a non-null
        // payload with bannerEnabled false falls back to IronSourceBannerAdapter, as does a null
        // payload with the toggle on.
        return if (adapterLoadParams.payload != null && IronSourceToggles.bannerEnabled) {
            success(
                IronSourceBannerBiddingAdapter(
                    activityWeakReference,
                    adapterLoadParams,
                    bannerSize
                )
            )
        } else
            success(
                IronSourceBannerAdapter(
                    activityWeakReference,
                    adapterLoadParams,
                    bannerSize
                )
            )
    }

    /**
     * Banner, interstitial and video share one token-fetching implementation, and each call builds
     * a fresh adapter object.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    @Suppress("UNCHECKED_CAST")
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        Consent.fromParams(params = params).apply()

        val adapterLoadParams =
            when (val result = IronSourceLoadParams.fromParams(params = params as? Map<String, String> ?: emptyMap())) {
                is Either.Error -> return error(result.error)
                is Either.Success -> result.value
            }

        // Same rule as banners, but gated by the interstitial toggle.
        return if (adapterLoadParams.payload != null && IronSourceToggles.interstitialEnabled) {
            success(
                IronSourceInterstitialBiddingAdapter(
                    activityWeakReference,
                    adapterLoadParams
                )
            )
        } else
            success(
                IronSourceInterstitialAdapter(
                    activityWeakReference,
                    adapterLoadParams
                )
            )
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    @Suppress("UNCHECKED_CAST")
    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        Consent.fromParams(params = params).apply()

        val adapterLoadParams =
            when (val result = IronSourceLoadParams.fromParams(params = params as? Map<String, String> ?: emptyMap())) {
                is Either.Error -> return error(result.error)
                is Either.Success -> result.value
            }

        // Same rule again, gated by the rewarded toggle.
        return if (adapterLoadParams.payload != null && IronSourceToggles.rewardedEnabled) {
            success(
                IronSourceRewardedBiddingAdapter(
                    activityWeakReference,
                    adapterLoadParams
                )
            )
        } else
            success(
                IronSourceRewardedAdapter(
                    activityWeakReference,
                    adapterLoadParams
                )
            )
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            // initParams is null until the initializer stores it, and in that case a null context
            // is passed to the SDK.
            val token = IronSource.getISDemandOnlyBiddingData(initializer.initParams?.applicationContext)
            // A null or blank token is reported as an Initialization error rather than sending an
            // empty buyer_uid.
            return if (token.isNullOrBlank()) {
                error(AdapterLoadError.Initialization)
            } else {
                // The token goes to the bidding server under the buyer_uid key.
                success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Only initialize sends do_not_sell; adapter creation uses apply, which leaves that flag
        // untouched.
        Consent.fromParams(params = params).applyWithDoNotSell()
        return initializer.initialize(
            params,
            applicationContext,
        )
    }

    /**
     * Delegates to the same initializer instance, so the answer reflects initialization done
     * through this object.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean> =
        initializer.checkInitialization(
            params,
            applicationContext
        )

    /**
     * A null value leaves the existing metadata as it is; true or false are written as the strings
     * "true" or "false".
     */
    private fun applyDoNotSell(doNotSell: Boolean?) {
        doNotSell?.let {
            IronSource.setMetaData("do_not_sell", if (it) "true" else "false")
        }
    }

    /**
     * A null value skips the call, so a consent value set earlier stays in place.
     */
    private fun applyUserConsent(hasUserConsent: Boolean?) {
        hasUserConsent?.let {
            IronSource.setConsent(it)
        }
    }

    /**
     * One flag drives two metadata keys: a child-directed request also sets device ID opt-out to
     * the same value.
     */
    private fun applyChildDirected(isChildDirected: Boolean?) {
        isChildDirected?.let {
            IronSource.setMetaData("is_child_directed", if (it) "true" else "false")
            IronSource.setMetaData("is_deviceid_optout", if (it) "true" else "false")
        }
    }

    /**
     * Only when adapterConsentResolver is exactly true does vendor consent replace hasUserConsent;
     * null counts the same as false.
     */
    private fun Consent.apply() {
        if (Consent.adapterConsentResolver == true) {
            updateVendorConsent()
        } else {
            applyUserConsent(this.hasUserConsent)
        }
        applyChildDirected(this.isChildDirected)
    }

    /**
     * Same consent order as apply, with do-not-sell written before the child-directed flags.
     */
    private fun Consent.applyWithDoNotSell() {
        if (Consent.adapterConsentResolver == true) {
            updateVendorConsent()
        } else {
            applyUserConsent(this.hasUserConsent)
        }
        applyDoNotSell(this.doNotSell)
        applyChildDirected(this.isChildDirected)
    }

    /**
     * If acVendorId is null, no consent is set and the log line holds only the fixed prefix.
     */
    private fun updateVendorConsent() {
        val message = StringBuilder("Setting setHasUserConsent of vendorId:")

        Consent.acVendorId?.let { vendorId ->
            message.append(" $vendorId")

            // The vendor-specific consent answer is passed to setConsent instead of the
            // per-request flag.
            val vendorConsent = ConsentUtils.hasAcConsent(vendorId)
            message.append(" with value: $vendorConsent")
            applyUserConsent(vendorConsent)
        }
        // Logging runs whether or not a vendor ID was present, so the message also shows when
        // vendor consent was skipped.
        XMediatorLogger.debug(Category.ironSourceCategory) {
            message.toString()
        }
    }
}
