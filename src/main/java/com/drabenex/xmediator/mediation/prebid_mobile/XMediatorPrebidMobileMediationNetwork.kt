/*
 * Connects the mediation layer to the Prebid Mobile SDK. `initialize` sets SDK-wide options
 * (creative timeout, log level, COPPA, renderer plugin) and starts the SDK. Each create method
 * first applies consent from its params, then resolves load parameters, and builds a banner or
 * fullscreen adapter only if that resolution succeeds. All calls share global `PrebidMobile`
 * settings, so the most recent VAST strategy and any COPPA flag stay in effect for later loads.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.Consent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PbmInitParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.rendering.PrebidRenderer
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister
import org.prebid.mobile.rendering.sdk.ManagersResolver
import org.prebid.mobile.rendering.sdk.SdkInitializer
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

class XMediatorPrebidMobileMediationNetwork : MediationNetwork {

    /**
     * Set to true only inside the SDK init callback, so `isInitialized` reports false until the
     * SDK has answered.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Builds a log prefix from the first dash-separated group of a random UUID. For example,
     * "Banner" with "3f2a9c1e-…" gives "Banner |3f2a9c1e|", which tags the log lines of one
     * creation.
     */
    private fun createAdTag(format: String): String {
        val uuid = UUID.randomUUID().toString()
        return format + " |" + uuid.split("-").first() + "|"
    }

    private fun setVastStrategy(loadParams: PrebidMobileLoadParams) {
        // Writes an SDK-wide setting, so it affects every later fullscreen load; any string other
        // than the three listed falls back to LOW_QUALITY.
        PrebidMobile.vastMediaSelectionStrategy = when (loadParams.vastStrategy) {
            "medium" -> PrebidMobile.VastMediaSelectionStrategy.MEDIUM_QUALITY
            "high" -> PrebidMobile.VastMediaSelectionStrategy.HIGH_QUALITY
            "high_limited" -> PrebidMobile.VastMediaSelectionStrategy.HIGH_LIMITED_QUALITY
            else -> PrebidMobile.VastMediaSelectionStrategy.LOW_QUALITY
        }
    }

    private fun applyConsent(consent: Consent) {
        // Comparing with true treats null as not child-directed. This class only ever switches
        // COPPA on and never back off.
        if (consent.isChildDirected == true) {
            PrebidMobile.isCoppaEnabled = true
        }
    }

    private fun applyConsentFromParams(params: Map<String, Any>) {
        val consent = Consent.fromParams(params)
        applyConsent(consent)
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val startTag = createAdTag("Banner")
        // Consent is applied before params are resolved, so it takes effect even when resolution
        // then fails.
        applyConsentFromParams(params)
        // The second argument is false here and for interstitials, and true only for rewarded.
        // `map` builds the adapter only on success and passes an error through unchanged. Banners
        // set no VAST strategy and get the application context instead of the activity reference.
        return PrebidMobileLoadParams.resolve(params, false, startTag).map { loadParams ->
            PrebidMobileBannerAdapter(loadParams, application.applicationContext, bannerSize, startTag)
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val startTag = createAdTag("Interstitial")
        applyConsentFromParams(params)
        return PrebidMobileLoadParams.resolve(params, false, startTag).map { loadParams ->
            setVastStrategy(loadParams)
            PrebidMobileFullscreenAdapter(loadParams, activityRef, startTag)
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val startTag = createAdTag("Rewarded")
        applyConsentFromParams(params)

        return PrebidMobileLoadParams.resolve(params, true, startTag).map { loadParams ->
            setVastStrategy(loadParams)
            PrebidMobileFullscreenAdapter(loadParams, activityRef, startTag)
        }
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // The suspended call resumes only from inside the SDK init callback, so its result comes
        // from that callback.
        return wrapCallback(coroutineContext) { continuation ->
            ManagersResolver.getInstance().prepare(applicationContext)
            val pbmInitParams = PbmInitParams.fromParams(params)

            PrebidMobile.creativeFactoryTimeout = pbmInitParams.bannerTimeout

            if (pbmInitParams.debug == true) {
                PrebidMobile.setLogLevel(PrebidMobile.LogLevel.DEBUG)
            }

            applyConsent(pbmInitParams.consent)

            // The renderer plugin is registered by default and skipped only when the params
            // disable it.
            if (!pbmInitParams.isFixBannerTimeoutDisabled) {
                val prebidMobilePluginRegister = PrebidMobilePluginRegister.getInstance()
                prebidMobilePluginRegister.registerPlugin(PrebidRenderer())
            }

            val startTag = createAdTag("initialize")

            XMediatorLogger.info(Category.prebidMobileCategory) { "$startTag on init" }
            SdkInitializer.init(applicationContext) {
                XMediatorLogger.info(Category.prebidMobileCategory) { "$startTag init status: $it" }
                // Success is reported whatever status the callback gives; the status is only
                // logged.
                continuation.resume(success(Unit))
                initialized.set(true)
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // Reads the shared flag and ignores both arguments.
        return success(initialized.get())
    }
}
