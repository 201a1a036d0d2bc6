/*
 * Builds FairBid adapters for banner, interstitial and rewarded ads on the waterfall path and on
 * the client-bidder path. Every create method first compares the saved consent from getConsent
 * with the request's consent. If the child-directed flag differs, it returns an
 * is_child_directed_changed error and builds nothing. isInitialized stores the application context
 * and sets the shared v2Enabled flag, which picks the banner adapter version. initialize stores
 * the activity and xifa that later create calls rely on, so it must succeed before banner bidders
 * can be built.
 */
package com.drabenex.xmediator.mediation.fairbid

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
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
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.bidder.FairBidBannerBidderAdapter
import com.drabenex.xmediator.mediation.fairbid.adapter.bidder.FairBidBannerBidderAdapterV2
import com.drabenex.xmediator.mediation.fairbid.adapter.bidder.FairBidInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.fairbid.adapter.bidder.FairBidRewardedBidderAdapter
import com.drabenex.xmediator.mediation.fairbid.adapter.mediation.FairBidBannerAdapter
import com.drabenex.xmediator.mediation.fairbid.adapter.mediation.FairBidBannerAdapterV2
import com.drabenex.xmediator.mediation.fairbid.adapter.mediation.FairBidInterstitialAdapter
import com.drabenex.xmediator.mediation.fairbid.adapter.mediation.FairBidRewardedAdapter
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Consent
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidBannerLoadParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidBannerLoadParamsV2
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidInitParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidLoadParams
import com.drabenex.xmediator.mediation.fairbid.utils.applyConsent
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.getConsent
import com.drabenex.xmediator.mediation.fairbid.utils.InitUtils
import com.drabenex.xmediator.mediation.fairbid.utils.toConsent
import com.fyber.FairBid
import java.lang.ref.WeakReference

internal class XMediatorFairBidMediationNetwork : MediationNetwork, ClientBidderNetwork {

    /**
     * Written only by isInitialized, so until that runs the bidder create methods skip
     * applyConsent.
     */
    private var context: Context? = null
    /**
     * This is set only by a successful initialize that had a live activity. Reading it before that
     * throws UninitializedPropertyAccessException, so createBannerBidderAdapter checks that it is
     * set before reading it.
     */
    private lateinit var activityReference: WeakReference<Activity>
    /**
     * Stays "xifa_not_set" until initialize runs, and is then handed to every interstitial and
     * rewarded waterfall adapter.
     */
    private var xifa = "xifa_not_set"

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        getConsent().takeIf {
            // A null saved consent skips the check. Only isChildDirected is compared, so a request
            // that differs in other consent fields still proceeds.
            it != null && hasConsentChanged(it, Consent.fromMap(params))
        }?.let {
            isChildDirectedChangedError()
        } ?: run {
            // Read from the companion flag, which the last isInitialized call of either network
            // set. Only the non-V2 banner adapter receives bannerSize.
            if (v2Enabled){
                FairBidBannerLoadParamsV2.fromMap(params).flatMap {
                    val adapter =
                        FairBidBannerAdapterV2(loadParams = it, activityWeakReference = activityWeakReference)
                    success(adapter)
                }
            } else {
                FairBidBannerLoadParams.fromMap(params).flatMap {
                    val adapter = FairBidBannerAdapter(
                        loadParams = it,
                        activityWeakReference = activityWeakReference,
                        bannerSize = bannerSize
                    )
                    success(adapter)
                }
            }
        }

    /**
     * Tests only that the key is present, so a map holding "adapter_fairbid_banner_v2" to false
     * still enables V2.
     */
    private fun hasBannerV2Param(params: Map<String, Any?>): Boolean {
        return params.containsKey(BANNER_V2_KEY)
    }

    override suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val consent = config.consent.toConsent()
        // The child-directed check runs before applyConsent, so a rejected request never applies
        // its consent.
        getConsent().takeIf {
            it != null && hasConsentChanged(it, consent)
        }?.let {
            return isChildDirectedChangedError()
        }
        context?.let { applyConsent(consent, it) }
        // The activity is absent if no initialize with a live activity has run, or if the activity
        // has since been garbage-collected. Either case yields Unexpected rather than
        // activity_not_found.
        val activity = (if (::activityReference.isInitialized) activityReference.get() else null)
            ?: return error(AdapterLoadError.Unexpected)
        return if (v2Enabled) success(FairBidBannerBidderAdapterV2(config, activity))
        else success(FairBidBannerBidderAdapter(config, activity))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        getConsent().takeIf {
            it != null && hasConsentChanged(it, Consent.fromMap(params))
        }?.let {
            isChildDirectedChangedError()
        } ?: run {
            FairBidLoadParams.fromMap(params).flatMap {
                val adapter = FairBidInterstitialAdapter(
                    loadParams = it,
                    xifa = xifa
                )
                success(adapter)
            }
        }

    /**
     * Unlike the banner bidder, this path needs no activity, so it succeeds even before
     * initialize.
     */
    override suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val consent = config.consent.toConsent()
        getConsent().takeIf {
            it != null && hasConsentChanged(it, consent)
        }?.let {
            return isChildDirectedChangedError()
        }
        context?.let { applyConsent(consent, it) }
        return success(FairBidInterstitialBidderAdapter(config))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        getConsent().takeIf {
            it != null && hasConsentChanged(it, Consent.fromMap(params))
        }?.let {
            isChildDirectedChangedError()
        } ?: run {
            FairBidLoadParams.fromMap(params).flatMap {
                val adapter = FairBidRewardedAdapter(
                    loadParams = it,
                    xifa = xifa
                )
                success(adapter)
            }
        }

    /**
     * Video bidding builds the rewarded bidder adapter, with the same consent gate and apply step
     * as the other bidders.
     */
    override suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val consent = config.consent.toConsent()
        getConsent().takeIf {
            it != null && hasConsentChanged(it, consent)
        }?.let {
            return isChildDirectedChangedError()
        }
        context?.let { applyConsent(consent, it) }
        return success(FairBidRewardedBidderAdapter(config))
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        FairBidInitParams.fromMap(params).flatMap { initParams ->
            activity.get()?.let {
                activityReference = WeakReference(it)
                // Uses the "xifa" param only when it is a String. A missing or non-string value
                // becomes "unknown_xifa".
                xifa = params["xifa"] as? String ?: "unknown_xifa"
                val consent = Consent.fromMap(params)
                // The result of this call is discarded. The Either from initAsync below becomes
                // initialize's result.
                InitUtils.initialize(
                    safeActivity = it,
                    applicationContext = applicationContext,
                    consent = consent,
                    xifa = xifa,
                    initParams = initParams
                )
                InitUtils.initAsync(
                    it = initParams,
                    consent = consent,
                    activity = it
                )
            } ?: activityNotFoundError()
        }


    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        context = applicationContext
        val isInitialized = FairBid.hasStarted()
        XMediatorLogger.info(category = Category.fairBidCategory, message = {
            "isInitialized: $isInitialized"
        })
        // Rewritten on every call, so a params map without the V2 key resets the shared flag to
        // false, even after the postbid network set it to true.
        v2Enabled = hasBannerV2Param(params)
        return success(isInitialized)
    }

    /**
     * Only the child-directed flag counts as a change. For example, saved true against requested
     * false is a change, while two equal flags are not.
     */
    private fun hasConsentChanged(saveConsent: Consent, currentConsent: Consent) =
        (saveConsent.isChildDirected != currentConsent.isChildDirected)

    private fun isChildDirectedChangedError() =
        error(AdapterLoadError.RequestFailed(errorName = "is_child_directed_changed"))

    private fun activityNotFoundError() =
        error(AdapterLoadError.RequestFailed(errorName = "activity_not_found"))

    companion object {
        private const val BANNER_V2_KEY = "adapter_fairbid_banner_v2"

        // Companion state shared by every instance and by the postbid network. It is a plain var
        // with no synchronization.
        private var v2Enabled = false

        fun setV2Enabled(value: Boolean) {
            v2Enabled = value
        }
    }
}
