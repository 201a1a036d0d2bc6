/*
 * Loads and displays a Fyber Inneractive banner for the mediation core. load creates an ad spot,
 * attaches a view unit controller, builds an empty LinearLayout as the exposed view and then
 * requests the ad. The request listener reports success or failure, and on success binds the
 * controller into that layout. An events listener, attached after a successful request, forwards
 * impression, click, show, dismiss and display-error events to showListener. destroy releases the
 * spot and the controller and clears the view.
 */
package com.drabenex.xmediator.mediation.fyber

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.fyberCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberBannerAdapter(
    private val fyberLoadParams: FyberLoadParams,
    private val applicationContext: Context
) : BannerAdapter {

    override var view: View? = null
    /**
     * Set to true; network impressions reach showListener through onNetworkImpression in the
     * events listener below.
     */
    override var networkImpressionAware: Boolean = true
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * The spot and the controller are created on each load and released in destroy; the success
     * callback reads both fields.
     */
    private var spot: InneractiveAdSpot? = null
    private var unitController: InneractiveAdViewUnitController? = null

    override fun load() {
        XMediatorLogger.debug(Category.fyberCategory) { "call onLoad: spotId -> ${fyberLoadParams.spotId}" }
        // The spot must exist before the controller is attached, because attachUnitController goes
        // through spot?. The layout must exist before the request, so that the success callback
        // has a view to bind into.
        createSpot()
        attachUnitController()
        view = createLayout()
        requestAd()
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.fyberCategory) { "call onDestroy: spotId -> ${fyberLoadParams.spotId}" }
        // Only the view field is cleared; the spot and the controller are destroyed, but their
        // fields keep their references.
        spot?.destroy()
        unitController?.destroy()
        view = null
    }

    private fun createAdRequest(): InneractiveAdRequest =
        InneractiveAdRequest(fyberLoadParams.spotId)

    private fun attachUnitController() {
        // The controller is stored even when there is no spot, and in that case it is never added
        // to one.
        unitController = InneractiveAdViewUnitController().also { spot?.addUnitController(it) }
    }

    private fun createSpot() {
        spot = InneractiveAdSpotManager.get().createSpot()
    }

    /**
     * Full-width, content-height container; the creative is bound into it only after a successful,
     * ready load.
     */
    private fun createLayout() = LinearLayout(applicationContext).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Does nothing and returns null when no spot exists. The listener is set before the request so
     * that the result callbacks reach this adapter.
     */
    private fun requestAd(): InneractiveAdSpot? = spot?.also {
        it.setRequestListener(FyberLoadListener())
        it.requestAd(createAdRequest())
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {

        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            // Events are wired to the spot's selected controller before the readiness check, so
            // they are set even when the load is then reported as failed.
            spot?.selectedUnitController?.setEventsListener(FyberAdViewEventsListener())

            // A successful request is not enough on its own: a spot that is not ready is reported
            // as a load failure named SPOT_NOT_READY.
            if (spot?.isReady == true) {
                XMediatorLogger.debug(Category.fyberCategory) { "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  ${adSpot.requestedSpotId} | localId ->  ${adSpot.localUniqueId}" }

                // The spot's local unique id is passed to the core as the creative id.
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        creativeId = adSpot.localUniqueId
                    )
                )

                // Binding happens after onLoaded, into the layout that load created.
                unitController?.bindView(view as ViewGroup)
            } else {
                XMediatorLogger.debug(Category.fyberCategory) { "onInneractiveSuccessfulAdRequest: spot not ready" }

                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "SPOT_NOT_READY"))
            }
        }

        override fun onInneractiveFailedAdRequest(
            adSpot: InneractiveAdSpot,
            error: InneractiveErrorCode
        ) {
            XMediatorLogger.debug(Category.fyberCategory) {
                "onInneractiveFailedAdRequest: requestId ->  ${adSpot.requestedSpotId} | error ->  ${error.name}/${error.metricable.name}"
            }

            // The Inneractive error code name is passed on as the load error name; its metric name
            // is only logged.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.name))
        }
    }

    inner class FyberAdViewEventsListener : InneractiveAdViewEventsListenerWithImpressionData {

        /**
         * Left empty; the overload that receives impression data is the one that reports the
         * impression.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot) {}

        override fun onAdImpression(adSpot: InneractiveAdSpot, impressionData: ImpressionData) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdImpression: id ->  ${adSpot.requestedSpotId} | ImpressionData ->  $impressionData" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdClicked: id ->  ${adSpot.requestedSpotId}" }

            showListener?.onClicked()
        }

        override fun onAdCollapsed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdCollapsed: id ->  ${adSpot.requestedSpotId}" }

            // A collapse is reported as a dismissal, the counterpart of onAdExpanded being
            // reported as shown.
            showListener?.onDismissed()
        }

        override fun onAdEnteredErrorState(
            adSpot: InneractiveAdSpot?,
            error: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(Category.fyberCategory) { "onAdEnteredErrorState: error ${error.message}" }

            // Every display error maps to a generic show failure; the error message appears only
            // in the log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdExpanded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdExpanded: id ->  ${adSpot.requestedSpotId}" }

            showListener?.onShowed()
        }

        /**
         * Resize and internal-browser-close events are only logged and reach no listener.
         */
        override fun onAdResized(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdResized: id ->  ${adSpot.requestedSpotId}" }
        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdWillCloseInternalBrowser: id ->  ${adSpot.requestedSpotId}" }
        }

        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { "onAdWillOpenExternalApp: id ->  ${adSpot.requestedSpotId}" }

            // Opening an external app is also reported as shown, so onShowed can fire more than
            // once for one ad.
            showListener?.onShowed()
        }
    }
}
