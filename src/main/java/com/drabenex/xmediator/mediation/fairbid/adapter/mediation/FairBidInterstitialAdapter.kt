/*
 * Adapts FairBid's static Interstitial API to the mediation InterstitialAdapter for one placement.
 * onLoad claims the placement from InterstitialManager, registers listener for it and reports at
 * once whether the SDK already holds an ad. Later SDK events reach listener, which passes them to
 * loadListener or showListener. Tracking parameters gathered in onAvailable are kept in
 * customParameters and sent with the show request, so they only reach the SDK if that callback
 * came before onShowed. onDestroy unregisters the listener only if onLoad registered it.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.AdManager
import com.drabenex.xmediator.mediation.fairbid.adapter.InterstitialManager
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidLoadParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.domain.entities.toTrackingParams
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.ShowOptions

internal class FairBidInterstitialAdapter(private val loadParams: FairBidLoadParams, private val xifa: String) :
    InterstitialAdapter() {

    private val placementId = loadParams.placementId
    private val adType = "Interstitial"
    /**
     * Filled by onAvailable with tracking values built from the result and xifa, and handed to
     * ShowOptions in onShowed.
     */
    private val customParameters: MutableMap<String, String> = mutableMapOf()

    // Set once the listener has been registered with the manager, so destroy knows to unregister it
    private var registered = false

    /**
     * Asks the SDK on every call rather than reusing what onLoad saw.
     */
    override fun isReady() = Interstitial.isAvailable(placementId)

    override fun onDestroy() {
        XMediatorLogger.info(Category.fairBidCategory) { "$adType onDestroy placementId: $placementId" }
        if (registered) {
            InterstitialManager.unregisterMediationListener(placementId)
        }
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.fairBidCategory) { "$adType Requesting $placementId" }

        val adManager: AdManager = InterstitialManager
        // A placement already used elsewhere fails at once with the error name already_used, and
        // no listener is registered, so onDestroy skips unregistering.
        if (adManager.isAlreadyUsed(placementId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED".lowercase()))
        } else {
            // The flag is set before registering, so onDestroy unregisters even when the
            // availability check below reports a failure.
            registered = true
            adManager.registerMediationListener(placementId, listener)
            // Availability is checked synchronously. An ad the SDK already holds is reported as
            // loaded with info from loadParams; otherwise a failure with adapter code 9001 goes
            // out. The registered listener can still report a later onAvailable.
            if (Interstitial.isAvailable(placementId)) {
                loadListener?.onLoaded(loadParams.toAdapterLoadInfo())
                XMediatorLogger.info(Category.fairBidCategory) { "$adType onLoaded isAvailable $placementId v2" }
            } else {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = 9001, errorName = "already_loaded"))
                XMediatorLogger.info(Category.fairBidCategory) { "$adType onFailedToLoad isNotAvailable $placementId v2" }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        // The SDK shows the ad on the Activity passed here, and the outcome arrives through
        // listener's onShow or onShowFailure.
        Interstitial.show(placementId, ShowOptions().apply { customParameters = this@FairBidInterstitialAdapter.customParameters }, activity)
    }

    private val listener: FairBidCustomListener = object : FairBidCustomListener {

        override fun onAvailable(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.fairBidCategory) { "$adType onAvailable placementId: $placementId" }
            customParameters.putAll(fairBidResult.toTrackingParams(idfa = xifa))
            loadListener?.onLoaded(fairBidResult.toAdapterLoadInfo())
        }

        override fun onUnavailable(fairBidResult: FairBidResult.Error) {
            XMediatorLogger.info(Category.fairBidCategory) { "$adType onUnavailable placementId: $placementId" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed())
        }

        override fun onShow(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.fairBidCategory) { "$adType onShow placementId: $placementId with xifa -> $xifa" }
            showListener?.onShowed()
        }

        override fun onShowFailure(fairBidResult: FairBidResult.Error) {
            // The error name is the failure reason's enum name in lower case.
            XMediatorLogger.info(Category.fairBidCategory) { "$adType onShowFailure placementId: $placementId with error -> ${fairBidResult.reason.name}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    errorName = fairBidResult.reason.name.lowercase()
                )
            )
        }

        // Click and hide callbacks log the SDK's placementId argument, which shadows the field of
        // the same name.
        override fun onClick(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$adType onClick placementId: $placementId" }
            showListener?.onClicked()
        }

        override fun onHide(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$adType onHide placementId: $placementId" }
            showListener?.onDismissed()
        }
    }
}
