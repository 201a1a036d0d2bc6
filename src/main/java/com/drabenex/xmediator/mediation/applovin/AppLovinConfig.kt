/*
 * Reads the AppLovin settings out of a network's params map without validating them. parse always
 * returns success, and a missing or wrongly typed key gives null rather than an error.
 */
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * The AppLovin SDK's settings from a network's params: its key ("sdk_key"), the mediation it reports,
 * the user's consent and the SDK's "verbose" flag.
 */
internal class AppLovinConfig(
    val sdkKey: String?,
    val mediationName: String,
    val sdkVersion: String?,
    val adapterName: String,
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val verbose: Boolean,
) {
    companion object {
        /**
         * verbose compares toString() with "true", so the Boolean true and the string "true" both
         * give true, and a missing key gives "null" and therefore false. Consent and do-not-sell
         * stay null unless they are stored as Booleans; MaxConfigurer then leaves those settings
         * untouched.
         */
        fun parse(params: Map<String, Any>, mediationName: String, sdkVersion: String?, adapterName: String): Either<AdapterLoadError, AppLovinConfig> =
            success(
                AppLovinConfig(
                    sdkKey = params["sdk_key"] as? String,
                    mediationName = mediationName,
                    sdkVersion = sdkVersion,
                    adapterName = adapterName,
                    hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                    doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                    verbose = params["verbose"].toString() == "true",
                )
            )
    }
}
