/*
 * Connects the Google Ad Manager SDK to the mediation layer. Each adapter factory parses the raw
 * map into BidParams, applies the test device ids and calls startSdkIfNeeded with the application
 * id. It then wraps the same params and an AdRequestConfig built from them (log category, ad unit,
 * markup, request agent) into a banner, interstitial or rewarded adapter. initialize parses
 * settings, applies their test device ids and hands off to GoogleAdsInitializer, whose
 * isInitialized flag is all that isInitialized reports. Parse failures stop each chain through
 * Either before any SDK call.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfig
import com.drabenex.xmediator.mediation.google_ads.internal.BidParams
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogConstants
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsSettings
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleBannerAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.setTestDeviceIds
import com.drabenex.xmediator.mediation.google_ads.internal.startSdkIfNeeded
import java.lang.ref.WeakReference

class XMediatorGoogleAdManagerMediationNetwork : MediationNetwork {
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A failed BidParams parse returns its error here and skips both the SDK start and adapter
        // construction.
        return BidParams.parse(params)
            .flatMap { params ->
                setTestDeviceIds(params.settings.testDeviceIds)
                startSdkIfNeeded(params.applicationId, application)
                // Passes the same parsed params on, so the adapter sees what startSdkIfNeeded was
                // given.
                params.success()
            }
            .flatMap { params ->
                GoogleBannerAdapter2(
                    size = bannerSize,
                    params = params,
                    application = application,
                    requestConfig = AdRequestConfig(
                        category = GoogleAdsLogConstants.category,
                        adUnitId = params.adUnitId,
                        adMarkup = params.adMarkup,
                        requestAgent = params.requestAgent
                    ),
                    activityReference = activityWeakReference
                ).success()
            }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same parse, setTestDeviceIds and startSdkIfNeeded sequence as the banner path; only the
        // adapter type differs.
        return BidParams.parse(params)
            .flatMap { params ->
                setTestDeviceIds(params.settings.testDeviceIds)
                // This path calls startSdkIfNeeded itself and does not consult isInitialized
                // first.
                startSdkIfNeeded(params.applicationId, application)
                params.success()
            }
            .flatMap { params ->
                GoogleInterstitialAdapter2(
                    params = params,
                    application = application,
                    requestConfig = AdRequestConfig(
                        category = GoogleAdsLogConstants.category,
                        adUnitId = params.adUnitId,
                        adMarkup = params.adMarkup,
                        requestAgent = params.requestAgent
                    ),
                    activityReference = activityWeakReference
                ).success()
            }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Rewarded creation follows the same steps and builds its request config from the same
        // four BidParams fields.
        return BidParams.parse(params)
            .flatMap { params ->
                setTestDeviceIds(params.settings.testDeviceIds)
                startSdkIfNeeded(params.applicationId, application)
                params.success()
            }
            .flatMap { params ->
                GoogleRewardedAdapter2(
                    params = params,
                    application = application,
                    requestConfig = AdRequestConfig(
                        category = GoogleAdsLogConstants.category,
                        adUnitId = params.adUnitId,
                        adMarkup = params.adMarkup,
                        requestAgent = params.requestAgent
                    ),
                    activityReference = activityWeakReference
                ).success()
            }
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // GoogleAdsSettings.parse returns settings directly rather than an Either, so any error
        // result here comes from GoogleAdsInitializer.
        val settings = GoogleAdsSettings.parse(params)
        // Test device ids are set before the initializer is called.
        setTestDeviceIds(settings.config.testDeviceIds)

        return GoogleAdsInitializer.initialize(applicationContext, settings)
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean> {
        // Params and context are ignored; the answer is the initializer's shared flag, always
        // wrapped as success, so this never returns an AdapterLoadError.
        return GoogleAdsInitializer.isInitialized.success()
    }
}
