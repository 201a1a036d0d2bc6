/*
 * Implements the AppLovin mediation network by checking params, configuring the shared
 * MaxSdkManager and building adapters for each ad format. initialize validates params, configures
 * the manager, parses an AppLovinConfig and starts the SDK. isInitialized repeats the validation
 * and parsing, then asks the manager about that config. Each create call needs MaxSdkManager.sdk
 * to be non-null, reconfigures the manager with the given params and requires a zone_id entry.
 * Failures come back as Either errors rather than being thrown.
 */
package com.drabenex.xmediator.mediation.applovin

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
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConstants
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxSdkManager
import com.drabenex.xmediator.mediation.applovin.internal.ZoneId
import java.lang.ref.WeakReference

internal class XMediatorAppLovinMediationNetwork : MediationNetwork {

    /**
     * The manager is configured before zone_id is read, so a request with no zone still leaves the
     * manager configured with these params.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        val adapterName = AdapterConstants.name
        // If sdk is null, configure is skipped and the result is Unexpected rather than
        // InvalidConfiguration.
        return MaxSdkManager.sdk?.run {
            MaxSdkManager.configure(
                params = params,
                application = application,
                adapterName = adapterName,
            )

            // The safe cast gives null only when the key is absent or mapped to null; a value of
            // another type throws ClassCastException instead of producing an error.
            val zoneId = params["zone_id"] as String?
            if (zoneId == null) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                // Inside run, this is the SDK instance held by MaxSdkManager.sdk.
                success(AppLovinBannerAdapter(this, ZoneId(zoneId), application, bannerSize))
            }
        } ?: error(AdapterLoadError.Unexpected)
    }

    /**
     * Follows the same sequence as the banner path, but has no size argument.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val adapterName = AdapterConstants.name
        return MaxSdkManager.sdk?.run {
            MaxSdkManager.configure(
                params = params,
                application = application,
                adapterName = adapterName,
            )
            val zoneId = params["zone_id"] as String?
            if (zoneId == null) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                // Here the application comes before the SDK instance, which differs from the
                // banner adapter's argument order.
                success(AppLovinInterstitialAdapter(application, this, ZoneId(zoneId)))
            }
        } ?: error(AdapterLoadError.Unexpected)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        val adapterName = AdapterConstants.name
        return MaxSdkManager.sdk?.run {
            MaxSdkManager.configure(
                params = params,
                application = application,
                adapterName = adapterName,
            )
            val zoneId = params["zone_id"] as String?
            if (zoneId == null) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                // The rewarded adapter takes only the SDK instance and the zone.
                success(AppLovinRewardedAdapter(this, ZoneId(zoneId)))
            }
        } ?: error(AdapterLoadError.Unexpected)
    }

    suspend override fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Validation runs before configure, so invalid params return the validation error and
        // leave the manager untouched.
        when (val validation = MaxSdkManager.validateParams(params)) {
            is Either.Error -> return error(validation.error)
            is Either.Success -> Unit
        }
        val adapterName = AdapterConstants.name
        MaxSdkManager.configure(params, applicationContext, adapterName)
        // A missing or null mediation_name falls back to the default, so params without that key
        // parse with "XMediator".
        val mediationName = params["mediation_name"] as String? ?: DEFAULT_MEDIATION_NAME
        // Parsing combines the params with the mediation name, the fixed SDK version and the
        // adapter name. A parse error returns before the SDK is started.
        val config = when (val result = AppLovinConfig.parse(params, mediationName, SDK_VERSION, adapterName)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        // The result is success whenever initializeSdk returns normally.
        MaxSdkManager.initializeSdk(applicationContext, config)
        return success(Unit)
    }

    /**
     * Unlike initialize, this never configures the manager. It only validates, parses the same
     * config and delegates the check.
     */
    suspend override fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean> {
        when (val validation = MaxSdkManager.validateParams(params)) {
            is Either.Error -> return error(validation.error)
            is Either.Success -> Unit
        }
        val mediationName = params["mediation_name"] as String? ?: DEFAULT_MEDIATION_NAME
        val adapterName = AdapterConstants.name
        // The check receives the parsed config, so the same params yield the same config that
        // initialize would build.
        return when (val result = AppLovinConfig.parse(params, mediationName, SDK_VERSION, adapterName)) {
            is Either.Error -> error(result.error)
            is Either.Success -> MaxSdkManager.checkInitialized(result.value)
        }
    }

    private companion object {
        private const val DEFAULT_MEDIATION_NAME = "XMediator"
        /**
         * Passed to both config parses as the SDK version string.
         */
        private const val SDK_VERSION = "13.2.0.2"
    }

}
