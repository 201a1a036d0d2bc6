package com.drabenex.xmediator.mediation.aps.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** The mediation APS bids for: the SDK's own (X3M) or another one that gets the bids. */
internal enum class TargetMediation { X3M, MAX, LEVELPLAY, ADMOB }

/**
 * APS's params: its app id ("app_id", required), the SDK's "verbose" and "test" flags and the target
 * mediation ("target_mediation", X3M when absent or unknown).
 */
internal class ApsInitParams(val appId: String, val verbose: Boolean, val test: Boolean, val targetMediation: TargetMediation) {
    companion object {
        fun fromParams(params: Map<String, Any>): Either<AdapterLoadError, ApsInitParams> {
            val appId = params["app_id"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)
            return success(
                ApsInitParams(
                    appId = appId,
                    verbose = params["verbose"].toString() == "true",
                    test = params["test"].toString() == "true",
                    targetMediation = TargetMediation.entries.find { it.name == params["target_mediation"] } ?: TargetMediation.X3M,
                )
            )
        }
    }
}
