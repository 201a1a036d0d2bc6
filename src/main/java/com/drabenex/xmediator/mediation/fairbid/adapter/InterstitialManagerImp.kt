/*
 * Forwards the FairBid Interstitial SDK's callbacks one to one into the AdManager notify methods,
 * logging each one. setInterstitialListener must be called to install the listener; until then,
 * registered listeners receive nothing. Availability fetches impression data from the SDK, while
 * show and show failure pass on the data the callback carries.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener

internal open class InterstitialManagerImp : AdManager() {

    override val logTag = "InterstitialManager"

    open fun setInterstitialListener() {
        XMediatorLogger.info(Category.fairBidCategory) { "$logTag set InterstitialListener" }
        Interstitial.setInterstitialListener(internalListener)
    }

    private val internalListener = object : InterstitialListener {
        override fun onAvailable(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onAvailable placementId: $placementId" }
            // Impression data is read from the SDK when the ad becomes available, unlike banners,
            // which only get it on show.
            notifyAvailable(placementId, Interstitial.getImpressionData(placementId))
        }

        override fun onClick(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onClick placementId: $placementId" }
            notifyClick(placementId)
        }

        override fun onHide(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onHide placementId: $placementId" }
            // Hide goes only to the mediation listener.
            notifyHide(placementId)
        }

        override fun onRequestStart(placementId: String, requestId: String) {
            // Request start only logs; nothing is forwarded.
            XMediatorLogger.info(Category.fairBidCategory) {
                "$logTag onRequestStart placementId: $placementId requestId: $requestId"
            }
        }

        override fun onShow(placementId: String, impressionData: ImpressionData) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onShow placementId: $placementId" }
            // Unlike the banner path, an interstitial show goes through notifyShow to the
            // mediation listener rather than being reported as availability.
            notifyShow(placementId, impressionData)
        }

        override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onShowFailure placementId: $placementId" }
            notifyShowFailure(placementId, impressionData)
        }

        override fun onUnavailable(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onUnavailable placementId: $placementId" }
            // Both mediation and bidding listeners hear this as an OTHER error.
            notifyUnavailable(placementId)
        }
    }
}
