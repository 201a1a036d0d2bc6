/*
 * Requests an Amazon APS bid for a slot on behalf of another mediation. The raw response, or the
 * error, is handed on under the slot's bidID. The caller gets a bid with no eCPM, whose params
 * name the slot and whose extras carry the hashed price point. Subclasses choose the hand-off:
 * MAX's APS store takes responses and errors, while LevelPlay takes per-ad-type JSON for responses
 * only.
 */
package com.drabenex.xmediator.mediation.aps.metamediation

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
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import com.drabenex.xmediator.mediation.aps.utils.applyConsent
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import kotlin.coroutines.coroutineContext
import org.json.JSONObject

/**
 * Bids through APS for another mediation: the bid (or its error) goes to that mediation's APS hand-off
 * under the slot id, where its own request for the slot takes it; the SDK gets the slot and the hashed
 * price.
 */
internal abstract class ApsClientBidderAdapter(
    private val bidSlot: BidSlot,
    private val adSize: DTBAdSize,
    private val consent: ConsentConfiguration,
) : BidderAdapter {
    /**
     * Called before the continuation resumes, so the other mediation's data is in place by the
     * time the bid is returned.
     */
    protected abstract fun handOn(slotId: String, response: DTBAdResponse)
    /**
     * By default errors are dropped; the LevelPlay subclass keeps this default, so it gets no
     * error hand-off.
     */
    protected open fun handOnError(slotId: String, adError: AdError) = Unit

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Child-directed requests fail at once with code 100200 and never reach APS; null or false
        // proceed.
        if (consent.isChildDirected == true) {
            return error(AdapterLoadError.RequestFailed(100200, "coppa_not_supported", "Is child directed set to true but not supported by the network"))
        }
        return wrapCallback(coroutineContext) { continuation ->
            adSize.applyConsent(consent)
            // The request goes out as CUSTOM_MEDIATION with this single size.
            DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)).apply { setSizes(adSize) }.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    handOnError(bidSlot.bidID, adError)
                    // The error code's enum ordinal and name become the numeric code and the error
                    // name.
                    continuation.resume(error(AdapterLoadError.RequestFailed(adError.code.ordinal, adError.code.name, adError.message)))
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    handOn(bidSlot.bidID, dtbAdResponse)
                    val price = SDKUtilities.getPricePoint(dtbAdResponse)
                    // The bid's eCPM is null; the price appears only hashed, under "hashed_ecpm",
                    // and is left out when getPricePoint returns null.
                    continuation.resume(success(BidderAdapterResponse(null, mapOf("key_slot_id" to bidSlot.bidID), price?.let { mapOf("hashed_ecpm" to it) }.orEmpty())))
                }
            })
        }
    }
}

/** MAX's APS network reads the bid from the request's local extras (XMediatorMaxPostbidMediationNetwork). */
internal class ApsMaxClientBidderAdapter(bidSlot: BidSlot, adSize: DTBAdSize, consent: ConsentConfiguration) :
    ApsClientBidderAdapter(bidSlot, adSize, consent) {
    /**
     * Both responses and errors are stored under the slot id for MAX's APS network.
     */
    override fun handOn(slotId: String, response: DTBAdResponse) = MaxMediationAPS.setAdResponse(slotId, response)
    override fun handOnError(slotId: String, adError: AdError) = MaxMediationAPS.setAdError(slotId, adError)
}

/** LevelPlay takes the bid as JSON through its APS hand-off (LevelPlayMediationAPS). */
internal class ApsLevelPlayClientBidderAdapter(private val adType: AdType, bidSlot: BidSlot, private val adSize: DTBAdSize, consent: ConsentConfiguration) :
    ApsClientBidderAdapter(bidSlot, adSize, consent) {
    /**
     * The bid info, the encoded price point and the slot id go into one JSON object; banners also
     * add the size's width and height.
     */
    override fun handOn(slotId: String, response: DTBAdResponse) {
        val data = JSONObject()
            .put("bidInfo", SDKUtilities.getBidInfo(response))
            .put("pricePointEncoded", SDKUtilities.getPricePoint(response))
            .put("uuid", slotId)
        when (adType) {
            AdType.BANNER -> LevelPlayMediationAPS.setBannerResponse(slotId, data.put("width", adSize.width).put("height", adSize.height))
            AdType.INTERSTITIAL -> LevelPlayMediationAPS.setInterstitialResponse(slotId, data)
            AdType.REWARDED -> LevelPlayMediationAPS.setRewardedResponse(slotId, data)
        }
    }
}
