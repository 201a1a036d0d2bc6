/*
 * Fetches an APS bid for one bid slot and turns it into a BidderAdapterResponse carrying the raw
 * response, keywords and custom targeting. getBids first refuses child-directed requests. It then
 * serves from the optional AdCache when that cache holds a response for the slot id. Otherwise it
 * sends a custom-mediation DTBAdRequest and suspends until an SDK callback resumes it. Network
 * responses are cached before conversion, so a later call for the same slot id skips the request,
 * and subclasses supply the format-specific keywords and targeting map.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.utils.AdCache
import com.drabenex.xmediator.mediation.aps.utils.applyConsent
import com.drabenex.xmediator.mediation.aps.utils.describeResponse
import com.drabenex.xmediator.mediation.aps.utils.getAdTypeLabel
import com.drabenex.xmediator.mediation.aps.utils.getCategoryName
import com.drabenex.xmediator.mediation.aps.utils.makeAdmMap
import kotlin.coroutines.coroutineContext

internal abstract class ApsBidderAdapter(
    bid: BidSlot,
    private val consent: ConsentConfiguration,
    private val adSize: DTBAdSize,
    private val adCache: AdCache? = null,
) : BidderAdapter {
    protected val bidSlot: BidSlot = bid

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        XMediatorLogger.debug(Category.getCategoryName()){ "ApsBidderAdapter:getBids ${resolveAdType()} slotId:${bidSlot.bidID}" }
        // Only an explicit true rejects; null and false proceed. The check runs before the cache
        // lookup, so cached responses are refused for child-directed requests too.
        if (consent.isChildDirected == true) {
            return error(
                AdapterLoadError.RequestFailed(
                    adapterCode = 100200,
                    errorName = "coppa_not_supported",
                    reason = "Is child directed set to true but not supported by the network"
                )
            )
        }
        // A cached response skips the network request. The default type here is VAST, the same as
        // the network path below.
        adCache?.get(bidSlot.bidID)?.let {
            XMediatorLogger.debug(Category.getCategoryName()){ "ApsBidderAdapter cached bidId:${bidSlot.bidID}" }
            return success(createResponse(it, bidSlot.bidType ?: BidType.VAST))
        }
        // wrapCallback suspends until the SDK callback built below resumes the SafeContinuation
        // with a success or an error.
        return wrapCallback(coroutineContext) { safeContinuation ->
            DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)).apply {
                // Inside this apply, this is the DTBAdSize, so setSizes resolves to the outer
                // DTBAdRequest and is passed the size.
                adSize.apply {
                    applyConsent(consent)
                    setSizes(this)
                }
                loadAd(newDtbCallback(safeContinuation, bidSlot.bidType ?: BidType.VAST))
            }
        }
    }

    private fun newDtbCallback(
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
        type: BidType,
    ): DTBAdCallback = object : DTBAdCallback {
        // adapterCode is the ordinal of the SDK error code, so the number follows that enum's
        // declaration order.
        override fun onFailure(adError: AdError) {
            XMediatorLogger.warning(Category.getCategoryName()){ "${resolveAdType()} SlotId ${bidSlot.bidID} with Bidding: error ${adError.message} code ${adError.code} ordinal ${adError.code.ordinal}" }
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        adapterCode = adError.code.ordinal,
                        reason = adError.message,
                    )
                )
            )
        }

        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
            // Stored before resuming, so a later getBids for the same bidID returns this response
            // without a new request.
            adCache?.put(bidSlot.bidID, dtbAdResponse)
            continuation.resume(success(createResponse(dtbAdResponse, type)))
        }
    }

    private fun createResponse(dtbAdResponse: DTBAdResponse, type: BidType): BidderAdapterResponse {
        XMediatorLogger.debug(Category.getCategoryName()){ "ApsBidderAdapter -> ${resolveAdType()}  onSuccess ${dtbAdResponse.describeResponse(bidSlot.bidID, type)} renderingBundle:${dtbAdResponse.renderingBundle}" }
        // A null price point is only logged; the bid still succeeds, with empty serverParams.
        val pricePoint = SDKUtilities.getPricePoint(dtbAdResponse)
        pricePoint ?: XMediatorLogger.warning(Category.getCategoryName()){ "Hashcode was null for BidId: ${dtbAdResponse.bidId}" }
        val keywords = buildKeywords(dtbAdResponse)
        val customParams = buildCustomTargeting(dtbAdResponse)

        // ecpm stays null, so the price travels only as hashed_ecpm. In custom_targeting, entries
        // from makeAdmMap override subclass entries with the same key.
        return BidderAdapterResponse(
            ecpm = null,
            localParams = mapOf(
                "keywords" to keywords,
                "dtb_ad_response" to dtbAdResponse,
                "custom_targeting" to customParams + customParams.makeAdmMap(),
                "key_slot_id" to bidSlot.bidID
            ),
            serverParams = if (pricePoint != null) {
                mapOf("hashed_ecpm" to pricePoint)
            } else {
                emptyMap()
            },
            type = type
        )
    }


    /**
     * Used only in log messages; slots without an adType log as unknown-ad-type.
     */
    private fun resolveAdType(): String {
        return bidSlot.adType?.getAdTypeLabel() ?: "unknown-ad-type"
    }

    /**
     * Subclasses turn the same response into one keyword string and a flat string-to-string
     * targeting map.
     */
    abstract fun buildKeywords(dtbAdResponse: DTBAdResponse): String
    abstract fun buildCustomTargeting(dtbAdResponse: DTBAdResponse): Map<String, String>
}
