/*
 * Builds the Prebid Mobile initialization settings from the raw mediation parameter map, reusing
 * Consent for the privacy fields.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

private const val DEBUG_KEY = "verbose"
private const val BANNER_TIMEOUT_KEY = "banner_timeout"
private const val PBM_FIX_BANNER_TIMEOUT_DISABLED_KEY = "pbm_fix_banner_timeout_disabled"
private const val BANNER_TIMEOUT_MIN_DEFAULT: Long = 10_000

internal data class PbmInitParams(
    val debug: Boolean,
    val consent: Consent,
    val bannerTimeout: Long,
    val isFixBannerTimeoutDisabled: Boolean
) {
    companion object {
        /**
         * A missing verbose key becomes the string "null" and so false; banner_timeout must be a
         * Long, so an Int 5000 falls back to 10000; the last flag is true whenever its key exists,
         * even if its value is false.
         */
        fun fromParams(params: Map<String, Any>): PbmInitParams {
            return PbmInitParams(
                params[DEBUG_KEY].toString().toBoolean(),
                Consent.fromParams(params),
                params[BANNER_TIMEOUT_KEY] as? Long ?: BANNER_TIMEOUT_MIN_DEFAULT,
                params.containsKey(PBM_FIX_BANNER_TIMEOUT_DISABLED_KEY)
            )
        }
    }
}
