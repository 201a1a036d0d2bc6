/*
 * Loads and shows a bid-based Mintegral interstitial and turns the SDK's callbacks into calls on
 * this mediation layer's load and show listeners. load builds the SDK handler, attaches the single
 * callback object and starts loading from the bid token, and later isReady, show and destroy all
 * act on that stored handler. Listeners are plain fields that can be set or replaced at any time,
 * and callbacks that arrive while a listener is null are dropped. destroy only detaches the
 * callback object and leaves the handler in place.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.mintegralCategory
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialBidderCustomAdapter : FullScreenCustomAdapter {

    /**
     * Null until load runs, so isReady returns false and show does nothing before the first load.
     */
    private var handler: MBBidNewInterstitialHandler? = null

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null

    /**
     * One callback object is reused across loads; only resource-load, show, click, close and
     * failure callbacks are forwarded, and the others just log.
     */
    private val listener = object : NewInterstitialWithCodeListener {
        override fun onAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onAdClicked $ids"
            }
            showListener?.onClicked()
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onAdClose $ids | rewardInfo: $rewardInfo"
            }
            showListener?.onDismissed()
        }

        // Only logs, so no reward is reported when an interstitial closes.
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onAdCloseWithNIReward $ids"
            }
        }

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onAdShow $ids"
            }
            showListener?.onShowed()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onEndcardShow $ids"
            }
        }

        // Campaign success alone is not reported as loaded; the adapter waits for
        // onResourceLoadSuccess.
        override fun onLoadCampaignSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onLoadCampaignSuccess $ids"
            }
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.mintegralCategory) {
                "onResourceLoadSuccess creativeId ${handler?.creativeIdWithUnitId} requestId: ${handler?.requestId} for $ids"
            }
            // The creative id is read from the handler at callback time, and it is null when the
            // handler is null.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = handler?.creativeIdWithUnitId))
        }

        override fun onResourceLoadFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.mintegralCategory) {
                "onVideoLoadFail with code: $code errorMessage: $message for mbridgeIds: $ids"
            }
            // The SDK's numeric code and message are passed through unchanged, while show failures
            // below keep only the code.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, reason = message))
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.mintegralCategory) {
                "onShowFail with code: $code errorMessage: $message for mbridgeIds: $ids"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onVideoComplete $ids"
            }
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.mintegralCategory) { "InterstitialBidderCustomAdapter#load unitId: ${loadParams.unitId}" }
        val newInterstitialBidHandler = MBBidNewInterstitialHandler(activity, loadParams.placementId, loadParams.unitId)
        newInterstitialBidHandler.setRewardVideoListener(listener)
        // A second load replaces the stored handler, so later show and isReady calls use the
        // newest one.
        newInterstitialBidHandler.loadFromBid(loadParams.bidToken)
        handler = newInterstitialBidHandler
    }

    override fun destroy() {
        // Detaching the callback object stops further SDK events from reaching the stored
        // listeners.
        handler?.setRewardVideoListener(null)
    }

    override fun isReady(): Boolean {
        // Readiness comes from the SDK's bid state, not from whether onLoaded has fired.
        return handler?.isBidReady ?: false
    }

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.mintegralCategory) { "InterstitialBidderCustomAdapter#show (fromBid)" }
        handler?.showFromBid()
    }
}
