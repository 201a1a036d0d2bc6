/*
 * Validates a banner load request from a params map and returns either InvalidConfiguration or the
 * typed params. Required keys are checked in order, so the first failure returns at once, before
 * consent is read.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FairBidBannerLoadParams(
    val placementId: String,
    val verbose: Boolean,
    val consent: Consent,
    val viewGroup: ViewGroup,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, FairBidBannerLoadParams> {
            // Only a missing or non-String value fails here; an empty string passes, unlike the
            // blank checks in the init and load params.
            val placementId: String =
                params["placement_id"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)

            val viewGroup: ViewGroup =
                params["view_group"] as? ViewGroup ?: return error(AdapterLoadError.InvalidConfiguration)

            val verbose: Boolean = params["verbose"].toString().toBoolean()
            // Reached only after both required keys pass, so a rejected request never sets the
            // shared tcfVendorId.
            val consent: Consent = Consent.fromMap(params)

            return success(
                FairBidBannerLoadParams(
                    placementId = placementId,
                    verbose = verbose,
                    consent = consent,
                    viewGroup = viewGroup
                )
            )
        }
    }
}
