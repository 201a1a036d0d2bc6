/*
 * Parses fullscreen load params from a map, requiring only a non-blank placement_id and defaulting
 * or nulling the rest. As in the init params, consent is parsed before validation, so a rejected
 * load can still set the shared tcfVendorId.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory

internal data class FairBidLoadParams(
    val placementId: String,
    val verbose: Boolean,
    val consent: Consent,
    val auctionId: String?,
    val subNetworkName: String,
    val creativeId: String?,
    val priceFloor: String?
) {

    /**
     * Carries only creativeId and subNetworkName; placement, auction id, floor and consent do not
     * reach AdapterLoadInfo.
     */
    fun toAdapterLoadInfo(): AdapterLoadInfo {
        return AdapterLoadInfo(
            creativeId = creativeId,
            subNetwork = subNetworkName,
        )
    }

    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, FairBidLoadParams> {
            val placementId: String? = params["placement_id"] as? String
            val verbose: Boolean = params["verbose"].toString().toBoolean()
            val consent: Consent = Consent.fromMap(params)
            // toString accepts any type, so a numeric auction id such as 42 becomes "42", while a
            // missing key stays null.
            val auctionId: String? = params["auction_id"]?.toString()
            // Kept as text rather than parsed into a number, so a floor of 0.5 stays "0.5".
            val priceFloor = params["_pf"]?.toString()
            // Missing or non-String values fall back to "unknown", so subNetworkName is never
            // null.
            val subNetworkName: String = params["sub_network_name"] as? String ?: "unknown"
            // Stricter than auctionId: a non-String creative id becomes null rather than its text.
            val creativeId: String? = params["creative_id"] as? String

            // A blank placement fails the whole load; every other field tolerates absence.
            return if (placementId.isNullOrBlank()) {
                XMediatorLogger.error(Category.fairBidCategory) { "FairBidLoadParams: error on $params" }

                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    FairBidLoadParams(
                        placementId = placementId,
                        verbose = verbose,
                        consent = consent,
                        auctionId = auctionId,
                        subNetworkName = subNetworkName,
                        creativeId = creativeId,
                        priceFloor = priceFloor,
                    )
                )
            }
        }
    }
}
