/*
 * Wraps a Mintegral MBBannerView as a mediation BannerAdapter. load() takes the Activity from the
 * weak reference, builds the view, exposes it through view, attaches adListener and starts either
 * a bid or a plain request. adListener then turns SDK callbacks into calls on loadListener and
 * showListener, which the host sets as properties. destroy() releases the SDK view created by the
 * last load.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.utils.mintegralCategory
import com.mbridge.msdk.out.BannerAdWithCodeListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import java.lang.ref.WeakReference

internal class MintegralBannerAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    /**
     * Holds the SDK view once load() has configured it; it stays null before any load and when the
     * Activity was gone, so destroy() then has nothing to release.
     */
    private var bannerView: MBBannerView? = null

    /**
     * Every callback logs; load, impression, click and showFullScreen events are also forwarded.
     * Listeners are read when the callback fires, so a listener that is still null simply drops
     * that event.
     */
    private val adListener = object : BannerAdWithCodeListener {
        override fun onLoadSuccessed(bridgeIds: MBridgeIds?) {
            XMediatorLogger.info(Category.mintegralCategory) { onLoadSuccessLogMessage(bridgeIds) }
            // The load info carries the view's creative id combined with its unit id, or null if
            // bannerView is not set yet.
            loadListener?.onLoaded(AdapterLoadInfo(bannerView?.creativeIdWithUnitId))
        }

        override fun onLoadFailedWithCode(bridgeIds: MBridgeIds?, errorCode: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.mintegralCategory) { onLoadFailedLogMessage(bridgeIds, errorCode, errorMsg) }
            // The SDK's numeric code and message are passed through unchanged inside
            // RequestFailed.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, reason = errorMsg))
        }

        override fun onLogImpression(bridgeIds: MBridgeIds?) {
            XMediatorLogger.info(Category.mintegralCategory) { onLogImpressionLogMessage(bridgeIds) }
            showListener?.onNetworkImpression()
        }

        override fun onClick(bridgeIds: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) { onClickLogMessage(bridgeIds) }
            showListener?.onClicked()
        }

        // The SDK's showFullScreen event is the only callback here that reports onShowed to the
        // host.
        override fun showFullScreen(bridgeIds: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) { showFullScreenLogMessage(bridgeIds) }
            showListener?.onShowed()
        }

        // Closing full screen, closing the banner and leaving the app are only logged and reach no
        // listener.
        override fun closeFullScreen(bridgeIds: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) { closeFullScreenLogMessage(bridgeIds) }
        }

        override fun onCloseBanner(bridgeIds: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) { onCloseBannerLogMessage(bridgeIds) }
        }

        override fun onLeaveApp(bridgeIds: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) { onLeaveAppLogMessage(bridgeIds) }
        }
    }

    override var loadListener: LoadableListener? = null

    override var view: View? = null

    override var showListener: AdapterShowListener? = null

    /**
     * Impressions reach the host from the SDK's onLogImpression via
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    override fun destroy() {
        XMediatorLogger.debug(Category.mintegralCategory) { destroyLogMessage() }
        bannerView?.release()
    }

    override fun load() {
        XMediatorLogger.debug(Category.mintegralCategory) { onLoadLogMessage() }

        val activity = activityWeakReference.get()
        // With no live Activity the load fails at once with MISSING_ACTIVITY, and no view or
        // listener is created.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }

        val banner = MBBannerView(activity)
        // view is published before init and before the request starts, so the host can already
        // hold the view while the SDK is loading.
        view = banner
        banner.apply {
            init(bannerSize.toMintegralBannerSize(), loadParams.placementId, loadParams.unitId)
            setBannerAdListener(adListener)
            // A non-null bidToken selects the bid path and calls loadFromBid(bidToken); when it is
            // null, the SDK's plain load() is called instead.
            if (loadParams.bidToken != null) {
                XMediatorLogger.debug(Category.mintegralCategory) { loadFromBidLogMessage() }
                loadFromBid(loadParams.bidToken)
            } else {
                XMediatorLogger.debug(Category.mintegralCategory) { loadLogMessage() }
                load()
            }
        }
        // Stored last, after the request has started; destroy() and the creative-id lookups in the
        // callbacks read the view from here.
        bannerView = banner
    }

    private fun destroyLogMessage(): String {
        return "destroy"
    }

    private fun onCloseBannerLogMessage(bridgeIds: MBridgeIds?): String {
        return "onCloseBanner for $bridgeIds"
    }

    private fun closeFullScreenLogMessage(bridgeIds: MBridgeIds?): String {
        return "closeFullScreen for $bridgeIds"
    }

    private fun showFullScreenLogMessage(bridgeIds: MBridgeIds?): String {
        return "showFullScreen for $bridgeIds"
    }

    private fun onLogImpressionLogMessage(bridgeIds: MBridgeIds?): String {
        return "onLogImpression for $bridgeIds"
    }

    private fun onLoadFailedLogMessage(bridgeIds: MBridgeIds?, errorCode: Int, errorMsg: String?): String {
        return "onLoadFailedWithCode for $bridgeIds errorCode: $errorCode errorMessage: $errorMsg"
    }

    private fun loadFromBidLogMessage(): String {
        return "to load from bid"
    }

    private fun loadLogMessage(): String {
        return "to load"
    }

    private fun onLoadSuccessLogMessage(bridgeIds: MBridgeIds?): String {
        return "onLoadSuccessed creativeId ${bannerView?.creativeIdWithUnitId} requestId: ${bannerView?.requestId} for $bridgeIds"
    }

    private fun onLoadLogMessage(): String {
        return "onLoad"
    }

    private fun onClickLogMessage(bridgeIds: MBridgeIds?): String {
        return "onClick for $bridgeIds"
    }

    private fun onLeaveAppLogMessage(bridgeIds: MBridgeIds?): String {
        return "onLeaveApp for $bridgeIds"
    }
}
