/*
 * Builds FairBid postbid adapters for banner, interstitial and rewarded ads, with no bidder path.
 * Each create method first rejects a request whose child-directed flag differs from the consent
 * saved by getConsent. Banners need a live activity and choose an autorefreshing or manual-refresh
 * adapter. initialize records xifa for the interstitial and rewarded adapters. isInitialized also
 * turns on V2 banners in XMediatorFairBidMediationNetwork through its shared companion flag.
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
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Consent
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidInitParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidLoadParams
import com.drabenex.xmediator.mediation.fairbid.postbid.FairBidManualRefreshBannerAdapter
import com.drabenex.xmediator.mediation.fairbid.postbid.FairBidPostbidBannerAdapter
import com.drabenex.xmediator.mediation.fairbid.postbid.FairBidPostbidBannerLoadParams
import com.drabenex.xmediator.mediation.fairbid.postbid.FairBidPostbidInterstitialAdapter
import com.drabenex.xmediator.mediation.fairbid.postbid.FairBidPostbidRewardedAdapter
import com.drabenex.xmediator.mediation.fairbid.utils.InitUtils
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidPostbidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.getConsent
import com.fyber.FairBid
import java.lang.ref.WeakReference

class XMediatorFairBidPostbidMediationNetwork : MediationNetwork {

    private var context: Context? = null
    private var activityReference: WeakReference<Activity?> = WeakReference(null)
    /**
     * Remains "xifa_not_set" until initialize succeeds, and is passed to the interstitial and
     * rewarded adapters.
     */
    private var xifa = "xifa_not_set"

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        getConsent().takeIf {
            // Skipped when no consent was saved. Only isChildDirected is compared.
            it != null && hasConsentChanged(it, Consent.fromMap(params))
        }?.let {
            isChildDirectedChangedError()
        } ?: run {
            // The activity comes from this call's reference, not from initialize. If it has been
            // collected, activity_not_found is returned before the params are parsed.
            activityWeakReference.get()?.let { activity ->
                FairBidPostbidBannerLoadParams.fromMap(params).flatMap { bannerLoadParams ->
                    success(
                        if (bannerLoadParams.enableAutorefresh)
                            FairBidPostbidBannerAdapter(
                                loadParams = bannerLoadParams,
                                activity = activity,
                                bannerSize = bannerSize
                            )
                        else
                            FairBidManualRefreshBannerAdapter(
                                loadParams = bannerLoadParams,
                                activity = activity,
                                bannerSize = bannerSize
                            )
                    )
                }
            } ?: activityNotFoundError()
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
            // Needs no activity, so it builds as soon as the params parse, with whatever xifa
            // initialize last stored.
            FairBidLoadParams.fromMap(params).flatMap {
                val adapter = FairBidPostbidInterstitialAdapter(
                    loadParams = it,
                    xifa = xifa
                )
                success(adapter)
            }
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
            // Mirrors the interstitial path apart from the adapter type.
            FairBidLoadParams.fromMap(params).flatMap {
                val adapter = FairBidPostbidRewardedAdapter(
                    loadParams = it,
                    xifa = xifa
                )
                success(adapter)
            }
        }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        FairBidInitParams.fromMap(params).flatMap { initParams ->
            activity.get()?.let {
                activityReference = WeakReference(it)
                // Takes the "xifa" param only when it is a String; otherwise "unknown_xifa" is
                // used.
                xifa = params["xifa"] as? String ?: "unknown_xifa"
                // Consent here comes from the parsed init params rather than straight from the raw
                // map. The returned value is discarded, and the Either from initAsync becomes the
                // result.
                InitUtils.initialize(
                    safeActivity = it,
                    applicationContext = applicationContext,
                    consent = initParams.consent,
                    xifa = xifa,
                    initParams = initParams
                )
                InitUtils.initAsync(
                    it = initParams,
                    consent = initParams.consent,
                    activity = it
                )
            } ?: activityNotFoundError()
        }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        context = applicationContext
        // Sets the shared flag true on every call. The other network's isInitialized overwrites it
        // from its own params, so whichever runs last decides the banner version.
        XMediatorFairBidMediationNetwork.setV2Enabled(true)
        val isInitialized = FairBid.hasStarted()
        XMediatorLogger.info(category = Category.fairBidPostbidCategory, message = {
            "isInitialized: $isInitialized"
        })
        return success(isInitialized)
    }

    /**
     * Compares only the child-directed flag. Equal flags pass, and any difference triggers
     * isChildDirectedChangedError.
     */
    private fun hasConsentChanged(saveConsent: Consent, currentConsent: Consent) =
        (saveConsent.isChildDirected != currentConsent.isChildDirected)

    private fun isChildDirectedChangedError() =
        error(AdapterLoadError.RequestFailed(errorName = "is_child_directed_changed"))

    /**
     * Used only when the banner path finds no live activity.
     */
    private fun activityNotFoundError() =
        error(AdapterLoadError.RequestFailed(errorName = "activity_not_found"))

}
