/*
 * Holds what the Google adapters need to request one ad, and turns a network instance's raw params
 * into it. BidParams.parse reads the map into BidParams. AdRequestConfig carries the log category
 * and the unit, markup and agent that a request names, and RequestBuilder combines that config
 * with keywords and a content url to make the SDK's AdRequest. AdContext bundles a format code,
 * the parsed params and a weak activity reference for the bidder adapters, while the options
 * classes carry per-format switches; rewarded options are the interstitial ones under another
 * name.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdRequest
import java.lang.ref.WeakReference

/**
 * What an ad is requested with: its ad unit, and from an instance's params also the app id, the ad
 * markup of a won bid ("format") and the request agent.
 */
internal class BidParams(
    val adUnitId: String,
    val testMode: Boolean = false,
    val placementPrefix: String? = null,
    val consent: GoogleConsent? = null,
    val sdkName: String = "XMediator",
    val enableLogs: Boolean = false,
    val settings: GoogleTestSettings = GoogleTestSettings(emptyList()),
    val applicationId: String? = null,
    val adMarkup: String? = null,
    val requestAgent: String? = null,
) {
    companion object {
        /** The ad unit ("google-placement-id") is required. */
        fun parse(params: Map<String, Any>): Either<AdapterLoadError, BidParams> {
            // A missing or non-string "google-placement-id" stops parsing with
            // InvalidConfiguration; every other key is optional and falls back to null or the
            // constructor default.
            val adUnitId = params["google-placement-id"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)
            // Consent and test devices are read from the same map through GoogleAdsSettings, so
            // one params map fills both.
            val settings = GoogleAdsSettings.parse(params)
            // "test" is compared by its string form, so a Boolean true and the string "true" both
            // turn test mode on, while a missing key gives "null" and so false. placementPrefix,
            // sdkName and enableLogs are not read here and keep their defaults.
            return success(
                BidParams(
                    adUnitId = adUnitId,
                    testMode = params["test"].toString() == "true",
                    consent = settings.consent,
                    settings = settings.config,
                    applicationId = params["application_id"] as? String,
                    adMarkup = params["format"] as? String,
                    requestAgent = params["request_agent"] as? String,
                )
            )
        }
    }
}

internal class AdRequestConfig(
    val category: Category,
    val adUnitId: String? = null,
    val adMarkup: String? = null,
    val requestAgent: String? = null,
    val placementId: String? = null,
)

/**
 * Builds a new AdRequest on each build call. testMode and tagForChild appear only in the log line;
 * the request itself takes the keywords, content url, ad markup and request agent.
 */
internal class RequestBuilder(
    private val config: AdRequestConfig,
    private val testMode: Boolean,
    private val keywords: List<String> = emptyList(),
    private val contentUrl: String? = null,
    private val tagForChild: Boolean? = null,
) {
    fun build(): AdRequest {
        // The log names the ad unit, or the placement id when no unit is set.
        XMediatorLogger.debug(config.category) {
            "Request ${config.adUnitId ?: config.placementId} test: $testMode child-directed: $tagForChild"
        }
        // Each optional setting is applied only when present. Keywords are added in list order,
        // and an empty list adds none.
        return AdRequest.Builder().apply {
            keywords.forEach { addKeyword(it) }
            contentUrl?.let { setContentUrl(it) }
            // setAdString hands the SDK a won bid's markup, so the request loads that bid's ad.
            config.adMarkup?.let { setAdString(it) }
            config.requestAgent?.let { setRequestAgent(it) }
        }.build()
    }
}

/** An ad format's code: BAN, ITT or REW. */
@JvmInline
internal value class AdFormat2(val code: String)

internal class AdContext(val format: AdFormat2, val bidParams: BidParams, val activityRef: WeakReference<Activity?>)

/**
 * Has no settings. The private constructor means the shared DEFAULT is the only instance that can
 * exist.
 */
internal class BannerOptions2 private constructor() {
    companion object {
        val DEFAULT = BannerOptions2()
    }
}

/** A fullscreen ad's options: DEFAULT shows it in immersive mode. */
internal class InterstitialOptions(val immersiveMode: Boolean) {
    companion object {
        val DEFAULT = InterstitialOptions(immersiveMode = true)
    }
}

/**
 * Rewarded ads take the same immersive-mode switch as interstitials.
 */
internal typealias RewardedOptions = InterstitialOptions
