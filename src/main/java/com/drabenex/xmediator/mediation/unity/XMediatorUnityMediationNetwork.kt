/*
 * Connects the Unity SDK to the mediation layer. initialize validates the init params, awaits SDK
 * start-up through InitAction and then records the state that later calls read. Each
 * create*Adapter method turns a params map into UnityLoadParams and wraps a Unity adapter around
 * it; the fullscreen ones also take the flag stored by initialize. isInitialized writes consent
 * metadata on every call, then asks SingleInit to judge the current params.
 */
package com.drabenex.xmediator.mediation.unity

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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.metadata.MetaData
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

/**
 * Builds Unity adapters and initializes the SDK. Interstitial and rewarded both get a
 * UnityFullscreenAdapter, which receives the unityFullscreenUniqueRequestIdEnabled flag stored by
 * the last successful initialize.
 */
class XMediatorUnityMediationNetwork : MediationNetwork {
    /**
     * Stays false until an initialize succeeds, so fullscreen adapters created before that get
     * false.
     */
    private var unityFullscreenUniqueRequestIdEnabled = false
    /**
     * Written only after a successful initialize and read by isInitialized.
     */
    private val singleInit = SingleInit()
    private fun setGdprConsent(
        hasAcConsent: Boolean?,
        metaData: MetaData,
    ) {
        // A null consent writes nothing, which leaves any earlier "gdpr.consent" value in place.
        hasAcConsent?.let {
            metaData.set("gdpr.consent", hasAcConsent)
            metaData.commit()
        }
    }

    /**
     * Applies vendor consent first, then CCPA-style and child-directed flags. Each flag is written
     * only when present, and each write is committed on its own.
     */
    private fun applyConsent(
        context: Context,
        consent: Consent,
    ) {
        val metaData = MetaData(context)
        setVendorConsent(metaData)

        consent.doNotSell?.let {
            // Inverted on purpose: doNotSell = true stores privacy.consent = false, and doNotSell
            // = false stores true.
            metaData.set("privacy.consent", !it)
            metaData.commit()
        }

        consent.isChildDirected?.let {
            metaData.set("user.nonbehavioral", it)
            metaData.commit()
        }
    }

    /**
     * The debug line is logged even when acVendorId is null; in that case it holds only the fixed
     * prefix with no id or value.
     */
    private fun setVendorConsent(metaData: MetaData) {
        val message = StringBuilder("Setting setHasUserConsent of vendorId:")

        Consent.acVendorId?.let {
            message.append(" $it")
            val hasAcConsent = ConsentUtils.hasAcConsent(it)
            message.append(" with value: $hasAcConsent")
            setGdprConsent(hasAcConsent, metaData)
        }
        XMediatorLogger.debug(Category.loggerCategory()) {
            message.toString()
        }
    }

    /**
     * A parse error is passed through unchanged. On success the banner adapter gets the size, the
     * parsed placement and the weak activity reference.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> =
        when (val either = UnityLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(either.error)
            is Either.Success -> success(
                UnityBannerAdapter(
                    bannerSize = bannerSize,
                    loadParams = either.value,
                    activityWeakReference = activityWeakReference
                )
            )
        }

    /**
     * The flag is read at creation time, so a later initialize with a different value does not
     * change adapters already built.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val either = UnityLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(either.error)
            is Either.Success -> success(UnityFullscreenAdapter(either.value, unityFullscreenUniqueRequestIdEnabled))
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val either = UnityLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(either.error)
            is Either.Success -> success(UnityFullscreenAdapter(either.value, unityFullscreenUniqueRequestIdEnabled))
        }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Order matters. Params are validated first, then the SDK init is awaited. Only after
        // success are unityFullscreenUniqueRequestIdEnabled and singleInit updated, so a failed
        // attempt keeps the earlier state.
        val adapterParams = UnityInitParams.fromParams(params)
        // A parameter error returns before any SDK call, so no consent or init work is done with
        // bad config.
        if (adapterParams is Either.Error) return error(adapterParams.error)
        val initAction = InitAction()
        val initializationResult =
            initAction.initialize(applicationContext, (adapterParams as Either.Success).value)
        if (initializationResult is Either.Error) return error(initializationResult.error)
        unityFullscreenUniqueRequestIdEnabled = adapterParams.value.unityFullscreenUniqueRequestIdEnabled
        singleInit.setInitParams(adapterParams.value)
        // Passes on the Success(Unit) from InitAction as it is.
        return initializationResult
    }

    /**
     * Consent is applied before params are validated, so it is written even when this returns an
     * error.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        val consent = Consent.fromParams(params)
        applyConsent(applicationContext, consent)
        return when (val validParams = UnityInitParams.fromParams(params)) {
            is Either.Success -> singleInit.validateInit(validParams.value)
            is Either.Error -> error(validParams.error)
        }
    }
}
