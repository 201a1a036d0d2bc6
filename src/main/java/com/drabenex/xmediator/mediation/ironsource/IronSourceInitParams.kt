/*
 * Validates the raw adapter configuration map and turns it into typed initialization settings. It
 * returns InvalidConfiguration instead of throwing when the map is null or lacks a usable app key.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class IronSourceInitParams(
    val applicationContext: Context,
    val appKey: String,
    val verbose: Boolean,
    val mediationName: String,
    val enableIrsDebugLogs: Boolean,
    val newBiddingApiBan: Boolean,
    val newBiddingApiItt: Boolean,
    val newBiddingApiRew: Boolean
) {
    companion object {
        fun fromParams(
            applicationContext: Context,
            params: Map<String, Any?>?
        ): Either<AdapterLoadError, IronSourceInitParams> {
            if (params == null) return error(AdapterLoadError.InvalidConfiguration)
            val appKey = params["app_key"]?.toString()
            // Falls back to "XMediator" only when the key is absent or null; an empty string value
            // is kept.
            val mediationName = params["mediation_name"]?.toString() ?: "XMediator"
            // Kotlin's nullable toBoolean is true only for the text "true" in any case, so a
            // missing key or "1" gives false.
            val verbose = params["verbose"]?.toString().toBoolean()
            val enableIrsDebugLogs = params["adapter_irs_debug_logs"]?.toString().toBoolean()
            // The three bidding switches are inverted disable flags: an absent key gives true,
            // while "TRUE" gives false.
            val newBiddingApiItt =
                !params["adapter_irs_new_bidding_api_itt_disabled"]?.toString().toBoolean()
            val newBiddingApiRew =
                !params["adapter_irs_new_bidding_api_rew_disabled"]?.toString().toBoolean()
            val newBiddingApiBan =
                !params["adapter_irs_new_bidding_api_ban_disabled"]?.toString().toBoolean()
            // Checked only after all other parsing; null, empty and whitespace-only keys such as "
            // " all fail.
            if (appKey.isNullOrBlank()) return error(AdapterLoadError.InvalidConfiguration)
            return success(
                IronSourceInitParams(
                    applicationContext,
                    appKey,
                    verbose,
                    mediationName,
                    enableIrsDebugLogs,
                    newBiddingApiBan,
                    newBiddingApiItt,
                    newBiddingApiRew
                )
            )
        }
    }
}
