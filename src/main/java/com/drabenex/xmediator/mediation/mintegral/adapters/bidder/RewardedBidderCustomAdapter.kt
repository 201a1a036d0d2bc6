/*
 * Loads and shows a bid-based Mintegral rewarded video and maps its callbacks onto this layer's
 * load, show and reward listeners. load remembers the reward id, builds the SDK handler, attaches
 * one callback object and loads from the bid token; isReady, show and destroy then use that stored
 * handler. A reward is granted only from the close callback, only when the SDK reports a complete
 * view, and before the dismissal is forwarded. Listeners are plain fields that can be replaced at
 * any time, and events that arrive while one is null are dropped.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.mintegralCategory
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedBidderCustomAdapter : FullScreenCustomAdapter {

    private var handler: MBBidRewardVideoHandler? = null

    private var loadListener: LoadableListener? = null
    /**
     * Captured at load and read at show; a null or blank value means show uses the SDK call
     * without a reward id.
     */
    private var rewardId: String? = null
    private var rewardListener: RewardListener? = null
    private var showListener: AdapterShowListener? = null

    private val listener = object : RewardVideoWithCodeListener {
        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onAdClose mbridgeIds: $ids rewardInfo: $rewardInfo"
            }
            // The reward is sent before onDismissed, so a listener learns of the reward for an ad
            // before it is told the ad closed; a close after a skipped video only dismisses.
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onAdShow mbridgeIds: $ids"
            }
            showListener?.onShowed()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onEndcardShow mbridgeIds: $ids"
            }
        }

        // Only logs; the load is reported as finished once the video itself has loaded, in
        // onVideoLoadSuccess.
        override fun onLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onLoadSuccess mbridgeIds: $ids"
            }
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.mintegralCategory) {
                "onVideoLoadSuccess creativeId ${handler?.creativeIdWithUnitId} requestId: ${handler?.requestId} for $ids"
            }
            // The creative id is read from the handler at callback time and can be null.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = handler?.creativeIdWithUnitId))
        }

        override fun onVideoLoadFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.mintegralCategory) {
                "onVideoLoadFail with code: $code errorMessage: $message for mbridgeIds: $ids"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, reason = message))
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, code: Int, message: String?) {
            XMediatorLogger.error(Category.mintegralCategory) {
                "onShowFail with code: $code errorMessage: $message for mbridgeIds: $ids"
            }
            // Only the numeric code is forwarded; the message is logged but dropped.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onVideoAdClicked mbridgeIds: $ids"
            }
            showListener?.onClicked()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.mintegralCategory) {
                "onVideoComplete mbridgeIds: $ids"
            }
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.mintegralCategory) { "RewardedBidderCustomAdapter#load: $loadParams" }
        // Stored before loading, so a later show uses the reward id of the most recent load.
        rewardId = loadParams.rewardId
        val rewardVideoBidHandler = MBBidRewardVideoHandler(activity, loadParams.placementId, loadParams.unitId)
        rewardVideoBidHandler.setRewardVideoListener(listener)
        rewardVideoBidHandler.loadFromBid(loadParams.bidToken)
        handler = rewardVideoBidHandler
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.mintegralCategory) { "RewardedBidderCustomAdapter#destroy" }
        // Stops SDK events from reaching the listeners; the handler itself stays stored, so
        // isReady still asks the SDK.
        handler?.setRewardVideoListener(null)
    }

    override fun isReady(): Boolean {
        return handler?.isBidReady ?: false
    }

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.mintegralCategory) { "RewardedBidderCustomAdapter#show" }
        // Copying the mutable property into a local lets the null check below smart-cast it to a
        // non-null String.
        val rewardId = rewardId
        // For example, a reward id of "   " counts as blank and takes the no-argument branch.
        if (rewardId.isNullOrBlank()) {
            handler?.showFromBid()
        } else {
            handler?.showFromBid(rewardId)
        }
    }
}
