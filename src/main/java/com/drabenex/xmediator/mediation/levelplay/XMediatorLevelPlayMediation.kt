/*
 * Connects the MediationNetwork contract to LevelPlay. Initialization and status checks go to
 * LevelPlayInitializer. Each create call first pushes consent parsed from the params, then parses
 * the load params and wraps them in that format's adapter. A parse failure comes back as the error
 * side of the Either, and no adapter is built. Rewarded creation picks between two parsers and
 * adapters using a LevelPlayToggles flag.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.ironsource.Consent
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayNewAPIInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayNewAPIRewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import java.lang.ref.WeakReference

class XMediatorLevelPlayMediation : MediationNetwork {
    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // A new WeakReference is built from the current referent; if the activity has already been
        // collected, get() returns null and the new reference holds null.
        return LevelPlayInitializer.initialize(params, WeakReference(activity.get()), applicationContext)
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> =
        LevelPlayInitParams.fromParams(params).flatMap {
            LevelPlayInitializer.checkAlreadyInitialized(it)
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Consent is updated before parsing, so it applies even when a missing adunit_id makes the
        // call fail.
        LevelPlayInitializer.updateConsent(Consent.fromParams(params))
        return LevelPlayNewAPILoadParams.fromParams(params).map { loadParams ->
            LevelPlayNewAPIInterstitialAdapter(loadParams)
        }
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        LevelPlayInitializer.updateConsent(Consent.fromParams(params))
        // The banner adapter also receives the caller's activity reference and the requested size,
        // along with the parsed settings.
        return LevelPlayNewAPILoadParams.fromParams(params).map { loadParams ->
            LevelPlayBannerAdapter(activityWeakReference, bannerSize, loadParams)
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        LevelPlayInitializer.updateConsent(Consent.fromParams(params))

        // The flag is read at call time; it stays true until LevelPlayToggles.update sets it from
        // the init params.
        return if (LevelPlayToggles.useNewRewardedAPI) {
            LevelPlayNewAPILoadParams
                .fromParams(params)
                .map(::LevelPlayNewAPIRewardedAdapter)
        } else {
            // Otherwise the older parser and adapter are used; the constructor reference passes
            // the parsed params as the adapter's only argument.
            LevelPlayLoadParams
                .fromParams(params)
                .map(::LevelPlayRewardedAdapter)
        }
    }
}
