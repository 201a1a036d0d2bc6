/*
 * Parses and validates the Unity initialization settings from a loosely typed parameter map. A
 * missing map or a missing or blank game id gives InvalidConfiguration. Otherwise the three flags
 * are read leniently and the parsed settings are returned as a success.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class UnityInitParams(
    val gameId: String,
    val isTest: Boolean,
    val isVerbose: Boolean,
    val unityFullscreenUniqueRequestIdEnabled: Boolean,
) {
    companion object {
        fun fromParams(params: Map<String, Any?>?): Either<AdapterLoadError, UnityInitParams> {
            // A null map falls through to the InvalidConfiguration error at the end.
            if (params != null) {
                val gameId = params["game_id"]?.toString()
                // A nullable string's toBoolean is true only for "true" in any letter case, so a
                // Boolean true or "TRUE" gives true, while "yes", "1" or a missing key give false.
                val test = params["test"]?.toString().toBoolean()
                val verbose = params["verbose"]?.toString().toBoolean()
                val unityFullscreenUniqueRequestIdEnabled =
                    params["adapter_unity_fullscreen_unique_request_id"]?.toString().toBoolean()

                // A game id of only spaces, such as "  ", is rejected like a missing one.
                if(!gameId.isNullOrBlank()) {
                    return success(
                        UnityInitParams(
                            gameId = gameId,
                            isTest = test,
                            isVerbose = verbose,
                            unityFullscreenUniqueRequestIdEnabled = unityFullscreenUniqueRequestIdEnabled
                        )
                    )
                }
            }
            return error(AdapterLoadError.InvalidConfiguration)
        }
    }

}
