/*
 * Reads the Google network's settings and consent from a params map, and applies SDK-wide
 * configuration. GoogleAdsSettings.parse pulls out the test devices and consent flags.
 * GoogleAdsConfig.create adds keywords, content url, flags and per-format option switches on top
 * of that, and the free functions and objects push test devices and the child-directed tag into
 * MobileAds' global request configuration. GoogleAdsInitializer.isInitialized is shared state:
 * startSdkIfNeeded and initialize both set it once the SDK's completion callback runs, and
 * startSdkIfNeeded skips starting while it is true.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers

internal object GoogleAdsLogConstants {
    val category = Category("NW-GOOGLE")
}

/**
 * Each flag is null when the params lack it or hold another type, which keeps "not given" apart
 * from false. The economic area is built from the string form of any value.
 */
internal class GoogleConsent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val childDirected: Boolean?,
    val economicArea: EconomicArea?,
)

/** The test devices the requests run on ("test_device_ids", comma-separated). */
internal class GoogleTestSettings(val testDeviceIds: List<String>)

internal class GoogleAdsSettings(val config: GoogleTestSettings, val consent: GoogleConsent) {
    companion object {
        /**
         * Test device ids are split on commas, trimmed, and stripped of empty entries. For
         * example, " a, ,b" gives [a, b], and a missing key gives an empty list.
         */
        fun parse(params: Map<String, Any>) = GoogleAdsSettings(
            GoogleTestSettings((params["test_device_ids"] as? String)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()),
            GoogleConsent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                childDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.let { EconomicArea(it.toString()) },
            )
        )
    }
}

/**
 * The network's settings from its params: request keywords ("keywords", comma-separated) and content
 * url, test mode and logs (the SDK's "test"/"verbose" flags), placement prefix, SDK name, and whether
 * each format uses its options ("adapter_google_<format>_options" present).
 */
internal class GoogleAdsConfig(
    val settings: GoogleAdsSettings,
    val application: Application,
    val keywords: List<String>,
    val contentUrl: String?,
    val tagForChild: Boolean?,
    val testMode: Boolean,
    val placementPrefix: String?,
    val sdkName: String,
    val enableLogs: Boolean,
    val useBannerOptions: Boolean,
    val useInterstitialOptions: Boolean,
    val useRewardedOptions: Boolean,
) {
    companion object {
        /**
         * The application is the context's applicationContext cast to Application, and the cast
         * throws if it is not one.
         */
        fun create(context: Context, params: Map<String, Any>): GoogleAdsConfig {
            val settings = GoogleAdsSettings.parse(params)
            // Keywords are split like the test devices. tagForChild repeats the consent's
            // child-directed flag. "test" and "verbose" count as on only when their string form is
            // "true".
            return GoogleAdsConfig(
                settings = settings,
                application = context.applicationContext as Application,
                keywords = (params["keywords"] as? String)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
                contentUrl = params["content_url"] as? String,
                tagForChild = settings.consent.childDirected,
                testMode = params["test"].toString() == "true",
                placementPrefix = params["placement_prefix"] as? String,
                sdkName = params["sdk_name"] as? String ?: "XMediator",
                enableLogs = params["verbose"].toString() == "true",
                useBannerOptions = params.containsKey("adapter_google_banner_options"),
                useInterstitialOptions = params.containsKey("adapter_google_interstitial_options"),
                useRewardedOptions = params.containsKey("adapter_google_rewarded_options"),
            )
        }
    }
}

/** Every request carries these test devices. */
internal fun setTestDeviceIds(testDeviceIds: List<String>) {
    // Starts from the current global configuration and changes only the test devices, so earlier
    // settings such as the child-directed tag are kept.
    MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(testDeviceIds).build())
}

/** Starts the SDK if nothing has yet (the app id itself is read by the SDK from the app's manifest). */
internal fun startSdkIfNeeded(applicationId: String?, application: Application) {
    // Checks the shared flag that both start paths set, which becomes true only when the SDK's
    // completion callback runs.
    if (GoogleAdsInitializer.isInitialized) return
    XMediatorLogger.debug(GoogleAdsLogConstants.category) { "Starting the SDK for application $applicationId" }
    MobileAds.initialize(application) { GoogleAdsInitializer.isInitialized = true }
}

internal object GoogleAdsConfigurator {
    /** A null flag leaves the child-directed treatment unspecified. */
    fun configure(childDirected: Boolean?) {
        // Maps the nullable flag onto the SDK's three tag values.
        val tag = when (childDirected) {
            true -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            false -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
            null -> RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
        }
        // Like setTestDeviceIds, it rebuilds from the current configuration, so other global
        // settings survive.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(tag).build())
    }
}

internal object GoogleAdsInitializer {
    /**
     * Writable only within this module, and set by both start paths once the SDK reports
     * completion.
     */
    var isInitialized = false
        internal set

    /** Answers once the SDK says it has started (on the main thread, as the SDK wants). */
    suspend fun initialize(context: Context, settings: GoogleAdsSettings): Either<AdapterLoadError, Unit> =
        wrapCallback(coroutineContext + Dispatchers.Main) { continuation ->
            XMediatorLogger.debug(GoogleAdsLogConstants.category) { "Initializing, test devices ${settings.config.testDeviceIds}" }
            // The continuation resumes from the SDK's completion callback, and only a success is
            // ever returned here.
            MobileAds.initialize(context) {
                isInitialized = true
                continuation.resume(success(Unit))
            }
        }
}
