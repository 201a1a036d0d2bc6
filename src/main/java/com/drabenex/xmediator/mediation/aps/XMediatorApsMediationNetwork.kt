/*
 * Builds APS ad adapters and bidder adapters for the mediation core after checking initialization
 * state and a child-directed flag. initialize rejects child-directed params, stores cache and
 * banner-destroy settings in companion state, then parses init params and passes them to
 * ApsInitializer. The bidder builders pick a class from ApsInitializer.targetMediation: MAX and
 * LEVELPLAY get client bidder adapters, and any other value gets the native APS bidder adapters.
 * createBannerAdapter takes its response from the shared AdCache when one exists, otherwise from
 * the dtb_ad_response param, and interstitial creation delegates to rewarded creation, so both
 * yield ApsFullscreenAdapter.
 */
package com.drabenex.xmediator.mediation.aps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.amazon.device.ads.DTBAdResponse
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.adapter.ApsInitializer
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderBannerAdapter
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderInterstitialAdapter
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderVideoAdapter
import com.drabenex.xmediator.mediation.aps.adapter.mediation.ApsBannerAdapter
import com.drabenex.xmediator.mediation.aps.adapter.mediation.ApsFullscreenAdapter
import com.drabenex.xmediator.mediation.aps.entities.ApsInitParams
import com.drabenex.xmediator.mediation.aps.entities.TargetMediation
import com.drabenex.xmediator.mediation.aps.metamediation.ApsLevelPlayClientBidderAdapter
import com.drabenex.xmediator.mediation.aps.metamediation.ApsMaxClientBidderAdapter
import com.drabenex.xmediator.mediation.aps.utils.AdCache
import com.drabenex.xmediator.mediation.aps.utils.bannerAdSize
import com.drabenex.xmediator.mediation.aps.utils.getCategoryName
import com.drabenex.xmediator.mediation.aps.utils.interstitialAdSize
import com.drabenex.xmediator.mediation.aps.utils.videoAdSize
import java.lang.ref.WeakReference

class XMediatorApsMediationNetwork : ClientBidderNetwork, MediationNetwork {

    companion object {
        /**
         * Shared by every instance. applyConfigParams creates it only when the cache flag is true,
         * and nothing here clears it. While it is non-null, createBannerAdapter reads responses
         * from it and ignores the dtb_ad_response param.
         */
        private var adCache: AdCache? = null
        /**
         * Starts true, but each initialize overwrites it with whether the banner-destroy key is
         * present in the params.
         */
        private var bannerDestroy = true

        fun isBannerDestroy(): Boolean {
            return bannerDestroy
        }
    }

    /**
     * The ad size is computed once before branching and shared by all three cases. Only the native
     * APS branch receives adCache, which may still be null.
     */
    private fun buildBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val adSize = bannerAdSize(config.bannerSize, config.bidSlot)
        return when (ApsInitializer.targetMediation) {
            TargetMediation.MAX -> ApsMaxClientBidderAdapter(config.bidSlot, adSize, config.consent).success()
            TargetMediation.LEVELPLAY -> ApsLevelPlayClientBidderAdapter(AdType.BANNER, config.bidSlot, adSize, config.consent).success()
            else -> ApsBidderBannerAdapter(config.bidSlot, config.consent, adSize, adCache).success()
        }
    }

    /**
     * Every branch picks a video size for VAST slots and an interstitial size otherwise. LEVELPLAY
     * is still tagged AdType.INTERSTITIAL when the slot is VAST.
     */
    private fun buildInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return when (ApsInitializer.targetMediation) {
            TargetMediation.MAX -> {
                val adSize = if (config.bidSlot.bidType == BidType.VAST) videoAdSize(ApsInitializer.appContext, config.bidSlot) else interstitialAdSize(config.bidSlot)
                ApsMaxClientBidderAdapter(config.bidSlot, adSize, config.consent).success()
            }
            TargetMediation.LEVELPLAY -> {
                val adSize = if (config.bidSlot.bidType == BidType.VAST) videoAdSize(ApsInitializer.appContext, config.bidSlot) else interstitialAdSize(config.bidSlot)
                ApsLevelPlayClientBidderAdapter(AdType.INTERSTITIAL, config.bidSlot, adSize, config.consent).success()
            }
            else -> if (config.bidSlot.bidType == BidType.VAST) {
                ApsBidderVideoAdapter(config.bidSlot, config.consent, videoAdSize(ApsInitializer.appContext, config.bidSlot)).success()
            } else {
                ApsBidderInterstitialAdapter(config.bidSlot, config.consent, interstitialAdSize(config.bidSlot)).success()
            }
        }
    }

    /**
     * Video bids are tagged AdType.REWARDED for LevelPlay. The size is always the video size,
     * whatever the bid type.
     */
    private fun buildVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val adSize = videoAdSize(ApsInitializer.appContext, config.bidSlot)
        return when (ApsInitializer.targetMediation) {
            TargetMediation.MAX -> ApsMaxClientBidderAdapter(config.bidSlot, adSize, config.consent).success()
            TargetMediation.LEVELPLAY -> ApsLevelPlayClientBidderAdapter(AdType.REWARDED, config.bidSlot, adSize, config.consent).success()
            else -> ApsBidderVideoAdapter(config.bidSlot, config.consent, adSize).success()
        }
    }

    /**
     * The cache is created only if absent, so a repeated initialize keeps the existing cache and
     * its entries. A false flag does not remove a cache that already exists. bannerDestroy is
     * updated on every call, whether or not the cache flag is set.
     */
    private fun applyConfigParams(params: Map<String, Any>) {
        if (params.isCacheEnabled()) {
            XMediatorLogger.debug(Category.getCategoryName()) {
                cacheEnabledLogMessage()
            }
            if (adCache == null) {
                adCache = AdCache()
            }
        }
        bannerDestroy = params.hasBannerDestroy()
    }

    private fun cacheEnabledLogMessage(): String {
        return "AdCache enabled"
    }

    private fun createBannerAdapterLogMessage(): String {
        return "CreateBannerAdapter with AdCache "
    }

    /**
     * Only the key's presence counts; its value is ignored. When the key is present, the banner
     * uses the application instead of the activity.
     */
    private fun Map<String, Any>.hasApplicationContext() =
        containsKey("adapter_aps_application_context")


    private fun Map<String, Any>.isCacheEnabled(): Boolean {
        // The safe cast means a non-Boolean value, such as the string "true", reads as false, just
        // like a missing key.
        return get("adapter_aps_cache") as? Boolean ?: false
    }

    /**
     * Presence-based, so a map holding this key mapped to false still sets bannerDestroy to true.
     */
    private fun Map<String, Any>.hasBannerDestroy() =
        containsKey("adapter_aps_banner_destroy")

    /**
     * Only a Boolean true matches. A string "true", any other value or a missing key all count as
     * not child-directed.
     */
    private fun Map<String, Any>.isChildDirected(): Boolean = get("com_weldedor_xmediator_is_child_directed") == true
    private fun missingActivityError() =
        AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY").error()

    /**
     * Returned by initialize and by the banner, interstitial and rewarded creators. The bidder
     * adapter creators do not check the child-directed flag.
     */
    private fun coppaNotSupportedError() = AdapterLoadError.RequestFailed(
        adapterCode = 100200,
        errorName = "coppa_not_supported",
        reason = "Is child directed set to true but not supported by the network"
    ).error()

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // The application is the default context. It is replaced by the activity unless the
        // application-context key is present.
        var context: ContextWrapper = application
        if (params.isChildDirected()) return coppaNotSupportedError()
        // This may be null. It is passed as-is to ApsBannerAdapter and replaced by an empty string
        // for the cache lookup.
        val slotId: String? = params["key_slot_id"] as? String

        // Without the application context flag the banner is bound to the current activity
        if (!params.hasApplicationContext()) {
            context = activityWeakReference.get() ?: return missingActivityError()
        }
        // With a cache, the response must come from the cache. A missing slot ID looks up the key
        // "", and a miss returns ALREADY_LOADED instead of falling back to the params.
        adCache?.let {
            val dtbAdResponse = adCache?.get(slotId ?: "")
            XMediatorLogger.info(Category.getCategoryName()) { createBannerAdapterLogMessage() }
            return if (dtbAdResponse != null) ApsBannerAdapter(
                context,
                dtbAdResponse,
                slotId
            ).success()
            else AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED").error()
        }
        // Without a cache, the param must be a DTBAdResponse. If it is absent or has another type,
        // the result is InvalidConfiguration.
        val dtbResponse =
            params["dtb_ad_response"] as? DTBAdResponse ?: return AdapterLoadError.InvalidConfiguration.error()
        return ApsBannerAdapter(context, dtbResponse, slotId).success()
    }

    override suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // Until ApsInitializer reports initialized, every bidder creator returns an Initialization
        // error and builds no adapter.
        return if (!ApsInitializer.isInitialized()) {
            AdapterLoadError.Initialization.error()
        } else buildBannerBidderAdapter(config)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // The child-directed check happens here and again inside createRewardedAdapter. Both
        // return the same error, so the duplicate check does not change the result.
        return if (params.isChildDirected()) {
            coppaNotSupportedError()
        } else {
            createRewardedAdapter(params, application, activityWeakReference)
        }
    }

    override suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return if (!ApsInitializer.isInitialized()) {
            AdapterLoadError.Initialization.error()
        } else buildInterstitialBidderAdapter(config)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        if (params.isChildDirected()) return coppaNotSupportedError()
        val dtbResponse =
            params["dtb_ad_response"] as? DTBAdResponse ?: return AdapterLoadError.InvalidConfiguration.error()
        // Only the activity's weak reference is passed on and it is not dereferenced here. So,
        // unlike the banner path, a missing activity is not reported when the adapter is created.
        return ApsFullscreenAdapter(activityWeakReference, dtbResponse, params["key_slot_id"] as? String).success()
    }

    override suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return if (!ApsInitializer.isInitialized()) {
            AdapterLoadError.Initialization.error()
        } else buildVideoBidderAdapter(config)
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        if (params.isChildDirected()) return coppaNotSupportedError()
        applyConfigParams(params)
        // applyConfigParams has already run at this point. The cache and banner-destroy settings
        // therefore stay applied even when parsing returns an error.
        return when (val initParams = ApsInitParams.fromParams(params)) {
            is Either.Error -> initParams.error.error()
            is Either.Success -> ApsInitializer.initialize(activity, initParams.value)
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // Ignores both arguments and reports only ApsInitializer's global state, so the result is
        // the same for any params.
        return ApsInitializer.isInitialized().success()
    }
}
