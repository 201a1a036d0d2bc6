/*
 * Adapts the FairBid Banner SDK's callbacks to the AdManager notify methods and remembers each
 * placement's latest impression data. setBannerListener must be called to install the listener
 * before any banner event reaches registered listeners. A banner show is treated as availability.
 * getImpressionData later returns the stored data, or a placeholder when nothing has been shown.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.PlacementType
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import java.util.concurrent.ConcurrentHashMap

internal open class BannerManagerImp : AdManager() {

    /**
     * Filled only by onShow and overwritten by each new show of the same placement; entries are
     * never removed here.
     */
    private val impressionDataByPlacement = ConcurrentHashMap<String, ImpressionData>()

    override val logTag = "BannerManager"

    // Returned when no impression has been recorded for a placement
    private val notFoundDataImpression: ImpressionData = object : ImpressionData {
        // Placeholder values are undisclosed accuracy, zero payout and depth, null strings and the
        // banner placement type, so callers read an empty impression instead of handling null.
        override fun getPriceAccuracy(): ImpressionData.PriceAccuracy = ImpressionData.PriceAccuracy.UNDISCLOSED
        override fun getNetPayout(): Double = 0.0
        override fun getCurrency(): String? = null
        override fun getDemandSource(): String? = null
        override fun getCreativeId(): String? = null
        override fun getCampaignId(): String? = null
        override fun getAdvertiserDomain(): String? = null
        override fun getCountryCode(): String? = null
        override fun getImpressionDepth(): Int = 0
        override fun getRenderingSdk(): String? = null
        override fun getRenderingSdkVersion(): String? = null
        override fun getVariantId(): String? = null
        override fun getNetworkInstanceId(): String? = null
        override fun getPlacementType(): PlacementType = PlacementType.BANNER
        override fun getJsonString(): String = ""
    }

    fun getImpressionData(placementId: String): ImpressionData {
        // Never returns null; a placement with no recorded show yields the placeholder.
        return impressionDataByPlacement[placementId] ?: notFoundDataImpression
    }

    open fun setBannerListener() {
        XMediatorLogger.info(Category.fairBidCategory) { "$logTag set setBannerListener" }
        // Hands the SDK the same internalListener on every call.
        Banner.setBannerListener(internalListener)
    }

    private val internalListener = object : BannerListener {
        override fun onClick(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onClick placementId: $placementId" }
            notifyClick(placementId)
        }

        override fun onError(placementId: String, error: BannerError) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onError placementId: $placementId error: $error" }
            // Errors reach both mediation and bidding listeners as unavailability.
            notifyUnavailable(placementId)
        }

        override fun onLoad(placementId: String) {
            // Load only logs; availability is reported from onShow instead.
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onLoad placementId: $placementId" }
        }

        override fun onRequestStart(placementId: String, requestId: String) {
            XMediatorLogger.info(Category.fairBidCategory) {
                "$logTag onRequestStart placementId: $placementId requestId: $requestId"
            }
        }

        override fun onShow(placementId: String, impressionData: ImpressionData) {
            // Stored before notifying, so a listener reacting to onAvailable can already read this
            // impression through getImpressionData.
            impressionDataByPlacement[placementId] = impressionData
            XMediatorLogger.info(Category.fairBidCategory) {
                "$logTag onShow placementId: $placementId impressionData: $impressionData"
            }
            // A banner show is reported as availability rather than through notifyShow. Each show
            // therefore gives listeners onAvailable, or ALREADY_USED for bidding when mediation
            // holds the placement.
            notifyAvailable(placementId, impressionData)
        }
    }
}
