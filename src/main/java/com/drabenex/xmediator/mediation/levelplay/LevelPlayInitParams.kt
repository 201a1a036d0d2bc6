/*
 * Parses a raw adapter parameter map into LevelPlay initialization settings. fromParams fails only
 * when "app_key" is missing and otherwise fills each field from its key with a default. Flags
 * count as true only when their text equals "true" in any case. The two "disabled" keys are
 * inverted, so those features stay on by default. Equality, hashing and the string form cover all
 * ten fields, so two parsed configurations can be compared by value.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal class LevelPlayInitParams(
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    val autoReloadFullscreenDisabled: Boolean,
    val automaticRewardedDisabled: Boolean,
    val enableDebugLogs: Boolean,
    val useNewRewardedAPI: Boolean,
    val trackNetworkState: Boolean,
    val consent: Consent,
    val priceFloor: Double?
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayInitParams> {
            // A missing or null app key is the only failure. Any other value is turned into a
            // string, so the number 123 becomes "123".
            val appKey = params["app_key"]?.toString()
                ?: return error(AdapterLoadError.InvalidConfiguration)

            return LevelPlayInitParams(
                appKey = appKey,
                userId = params["adapter_user_id"]?.toString(),
                priceFloor = params["_pf"]?.toString()?.toDoubleOrNull(),
                enableIntegrationTestSuite = params["adapter_levelplay_test_suite"]?.toString()?.toBoolean()
                    ?: false,
                autoReloadFullscreenDisabled = params["adapter_levelplay_reload_fullscreen_disabled"]?.toString()
                    ?.toBoolean() ?: false,
                automaticRewardedDisabled = params["adapter_levelplay_auto_rewarded_disabled"]?.toString()
                    ?.toBoolean() ?: false,
                enableDebugLogs = params["adapter_irs_debug_logs"]?.toString()?.toBoolean()
                    ?: false,
                trackNetworkState = params["adapter_levelplay_track_network_state_disabled"]?.toString()
                    ?.toBoolean()?.not() ?: true,
                useNewRewardedAPI = params["adapter_levelplay_new_rewarded_api_disabled"]?.toString()
                    ?.toBoolean()?.not() ?: true,
                consent = Consent.fromParams(params),
            ).success()
        }
    }

    /**
     * Compares every constructor field, including consent and the nullable price floor, so
     * instances parsed from equal maps are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelPlayInitParams) return false

        if (appKey != other.appKey) return false
        if (userId != other.userId) return false
        if (enableIntegrationTestSuite != other.enableIntegrationTestSuite) return false
        if (autoReloadFullscreenDisabled != other.autoReloadFullscreenDisabled) return false
        if (automaticRewardedDisabled != other.automaticRewardedDisabled) return false
        if (enableDebugLogs != other.enableDebugLogs) return false
        if (useNewRewardedAPI != other.useNewRewardedAPI) return false
        if (trackNetworkState != other.trackNetworkState) return false
        if (consent != other.consent) return false
        if (priceFloor != other.priceFloor) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, with the usual multiplier of 31, and counts
     * null fields as 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = appKey.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + enableIntegrationTestSuite.hashCode()
        result = 31 * result + autoReloadFullscreenDisabled.hashCode()
        result = 31 * result + automaticRewardedDisabled.hashCode()
        result = 31 * result + enableDebugLogs.hashCode()
        result = 31 * result + useNewRewardedAPI.hashCode()
        result = 31 * result + trackNetworkState.hashCode()
        result = 31 * result + consent.hashCode()
        result = 31 * result + (priceFloor?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, including the app key and user ID, in constructor-like form.
     */
    override fun toString(): String =
        "LevelPlayInitParams(appKey=$appKey, userId=$userId, enableIntegrationTestSuite=$enableIntegrationTestSuite" +
            ", autoReloadFullscreenDisabled=$autoReloadFullscreenDisabled, automaticRewardedDisabled=$automaticRewardedDisabled" +
            ", enableDebugLogs=$enableDebugLogs, useNewRewardedAPI=$useNewRewardedAPI, trackNetworkState=$trackNetworkState" +
            ", consent=$consent, priceFloor=$priceFloor)"

}
