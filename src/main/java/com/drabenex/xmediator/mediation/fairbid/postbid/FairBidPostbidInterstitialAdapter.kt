/*
 * Connects one FairBid interstitial placement to the mediation InterstitialAdapter contract.
 * onLoad asks the shared InterstitialManager whether the placement was already used; if not, it
 * registers this adapter's listener for the placement and requests an ad with the price floor. The
 * listener then forwards SDK events to loadListener or showListener and logs each one. When an ad
 * becomes available, its tracking parameters are stored in customParameters, which onShowed later
 * passes to the SDK, so a show needs a successful load first. onDestroy unregisters the listener
 * only if this instance actually sent a request.
 */
package com.drabenex.xmediator.mediation.fairbid.postbid

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.InterstitialManager
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidLoadParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.domain.entities.toTrackingParams
import com.drabenex.xmediator.mediation.fairbid.utils.RequestOptionsExtensions
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidPostbidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.drabenex.xmediator.mediation.fairbid.utils.toAdapterImpressionInfo
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.ShowOptions

internal class FairBidPostbidInterstitialAdapter(
    loadParams: FairBidLoadParams, xifa: String
) : InterstitialAdapter() {

    private val adType = "Interstitial"
    private val placementId = loadParams.placementId
    private val priceFloor = loadParams.priceFloor
    /**
     * Becomes true only after a listener was registered, so onDestroy never unregisters a listener
     * that another adapter set for the same placement.
     */
    private var requested = false

    /**
     * Written by onAvailable and read by onShowed; it stays empty if the ad is shown before any
     * availability callback.
     */
    private val customParameters: MutableMap<String, String> = mutableMapOf()

    private val listener = object : FairBidCustomListener {
        override fun onAvailable(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { buildAvailableMessage() }
            // Merges into existing entries, so a repeated availability overwrites keys with the
            // latest values.
            customParameters.putAll(fairBidResult.toTrackingParams(xifa))
            loadListener?.onLoaded(fairBidResult.toAdapterLoadInfo())
        }

        override fun onUnavailable(fairBidResult: FairBidResult.Error) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { buildUnavailableMessage() }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed())
        }

        override fun onClick(placementId: String) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { buildClickMessage(placementId) }
            showListener?.onClicked()
        }

        override fun onShow(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { buildShowMessage(fairBidResult, xifa) }
            showListener?.onShowed()
            // The impression is reported right after the show event, using the impression data
            // carried by the same successful result.
            showListener?.onNetworkImpression(fairBidResult.impressionData.toAdapterImpressionInfo())
        }

        override fun onHide(placementId: String) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { buildHideMessage(placementId) }
            showListener?.onDismissed()
        }

        override fun onShowFailure(fairBidResult: FairBidResult.Error) {
            XMediatorLogger.info(Category.fairBidPostbidCategory) { buildShowFailureMessage(fairBidResult) }
            // The show error message is the reason's enum name in lower case, for example
            // "ShowFailed(errorName = reason in lower case)".
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = fairBidResult.reason.name.lowercase()))
        }

        private fun buildAvailableMessage(): String {
            return "$adType onAvailable placementId: $placementId"
        }

        private fun buildShowMessage(fairBidResult: FairBidResult.Success, xifa: String): String {
            // Builds one line with the placement, xifa, placement type, both eCPM figures and the
            // winning partner and demand source for tracing impressions.
            return "$adType onShow: placementId=${fairBidResult.placementId}" +
                    ", xifa=${xifa}" +
                    ", adType=${fairBidResult.impressionData.placementType.name}" +
                    ", ecpm=${fairBidResult.ecpm}" +
                    ", winningPartnerId=${fairBidResult.winningPartnerId}" +
                    ", impressionDataEcpm=${fairBidResult.impressionData.getEcpm()}" +
                    ", impressionDataNetwork=${fairBidResult.impressionData.demandSource}"
        }

        private fun buildClickMessage(placementId: String): String {
            return "$adType onClick placementId: $placementId"
        }

        private fun buildHideMessage(placementId: String): String {
            return "$adType onHide placementId: $placementId"
        }

        private fun buildShowFailureMessage(fairBidResult: FairBidResult.Error): String {
            return "$adType onShowFailure placementId: $placementId with error -> ${fairBidResult.reason.name}"
        }

        private fun buildUnavailableMessage(): String {
            return "$adType onUnavailable placementId: $placementId"
        }
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.fairBidPostbidCategory) { buildRequestMessage() }

        // A placement that InterstitialManager reports as already used fails at once with
        // errorName "already_used"; no listener is registered and requested stays false.
        if (InterstitialManager.instance.isAlreadyUsed(placementId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED".lowercase()))
        } else {
            this.requested = true
            with(InterstitialManager.instance) {
                // The listener is registered before the request so that the availability callback
                // for this placement reaches this adapter.
                registerMediationListener(placementId, listener)
                // The price floor is turned into SDK request options inside the
                // RequestOptionsExtensions scope; a null floor is passed on as it is.
                Interstitial.request(placementId, with(RequestOptionsExtensions) { toRequestOptions(priceFloor) })
            }
        }
    }

    override fun onShowed(activity: Activity) {
        val showOptions = ShowOptions()
        // Hands the tracking parameters gathered at load time to the SDK together with the show
        // call.
        showOptions.customParameters = customParameters
        Interstitial.show(placementId, showOptions, activity)
    }

    override fun isReady(): Boolean {
        // Readiness is checked against the SDK's current availability for the placement, not
        // against whether onLoaded was sent.
        return Interstitial.isAvailable(placementId)
    }

    override fun onDestroy() {
        XMediatorLogger.info(Category.fairBidPostbidCategory) { buildDestroyMessage() }

        // Skipping this when no request was made keeps a destroyed, never-loaded adapter from
        // removing another adapter's registration.
        if (requested) {
            InterstitialManager.instance.unregisterMediationListener(placementId)
        }
    }

    private fun buildRequestMessage(): String {
        return "$adType Requesting $placementId"
    }

    private fun buildDestroyMessage(): String {
        return "$adType onDestroy placementId: $placementId"
    }
}
