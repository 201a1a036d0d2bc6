/*
 * Follows the same validation flow as the ViewGroup banner params, but the container must already
 * be a FairBid BannerView under the banner_view key. A missing placement_id or banner_view yields
 * InvalidConfiguration before consent is parsed.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.fyber.fairbid.ads.banner.BannerView

internal data class FairBidBannerLoadParamsV2(
    val placementId: String,
    val verbose: Boolean,
    val consent: Consent,
    val bannerView: BannerView,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, FairBidBannerLoadParamsV2> {
            val placementId: String =
                params["placement_id"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)

            val view: BannerView = params["banner_view"] as? BannerView ?: return error(AdapterLoadError.InvalidConfiguration)

            // Null or absent becomes the text "null" and so false; String.toBoolean ignores case,
            // so "TRUE" and Boolean true both give true.
            val verbose: Boolean = params["verbose"].toString().toBoolean()
            val consent: Consent = Consent.fromMap(params)

            return success(
                FairBidBannerLoadParamsV2(
                    placementId = placementId,
                    verbose = verbose,
                    consent = consent,
                    bannerView = view
                )
            )
        }
    }
}
