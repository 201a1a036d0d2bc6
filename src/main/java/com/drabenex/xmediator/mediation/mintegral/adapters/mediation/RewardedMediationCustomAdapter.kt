/*
 * Adapts the SDK's reward-video handler to the mediator's full-screen adapter contract and adds
 * reward delivery. load stores the optional reward id from the params, builds a fresh handler,
 * attaches the shared callback object and starts loading. Load, show, click, close and reward
 * outcomes arrive asynchronously through that object and go to whichever listeners are set at that
 * moment. Listeners come from separate setters, and a callback that fires while its listener is
 * unset is silently dropped. show passes the stored reward id to the SDK only when it holds
 * non-blank text.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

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
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedMediationCustomAdapter : FullScreenCustomAdapter {

    /**
     * Captured at load time and read in show; null or blank means the SDK's no-argument show is
     * used.
     */
    private var rewardId: String? = null
    private var rewardListener: RewardListener? = null
    private var rewardVideoHandler: MBRewardVideoHandler? = null
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null

    /**
     * Shared across loads; only load success, load failure, show, click, close and show failure
     * reach mediator listeners, and the rest are just logged.
     */
    private val rewardedListener = object : RewardVideoWithCodeListener {
        override fun onAdClose(mBridgeIds: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onAdClose: $mBridgeIds | $rewardInfo" }
            // The reward is granted only when the SDK reports the view as complete, and it is sent
            // before onDismissed, so the reward listener hears of it first.
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onAdShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onAdShow: $mBridgeIds" }
            showListener?.onShowed()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onEndcardShow: $mBridgeIds" }
        }

        // Not treated as loaded; the mediator waits for onVideoLoadSuccess.
        override fun onLoadSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onLoadSuccess: $mBridgeIds" }
        }

        override fun onShowFailWithCode(mBridgeIds: MBridgeIds?, code: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.mintegralCategory) { "onShowFail with code: $code errorMessage: $errorMessage for mbridgeIds: $mBridgeIds" }
            // Only the code is forwarded; errorMessage appears solely in the log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onVideoAdClicked(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onVideoAdClicked: $mBridgeIds" }
            showListener?.onClicked()
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onVideoComplete: $mBridgeIds" }
        }

        override fun onVideoLoadFailWithCode(
            mBridgeIds: MBridgeIds?,
            code: Int,
            errorMessage: String?
        ) {
            XMediatorLogger.error(Category.mintegralCategory) { "onVideoLoadFail with code: $code errorMessage: $errorMessage for mbridgeIds: $mBridgeIds" }
            // Load failures carry both the code and the message.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, reason = errorMessage))
        }

        override fun onVideoLoadSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.mintegralCategory) { "onVideoLoadSuccess creativeId ${rewardVideoHandler?.creativeIdWithUnitId} requestId: ${rewardVideoHandler?.requestId} for $mBridgeIds" }
            // creativeIdWithUnitId is read from the handler that is current at callback time,
            // which is the one made by the latest load.
            loadListener?.onLoaded(AdapterLoadInfo(rewardVideoHandler?.creativeIdWithUnitId))
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.mintegralCategory) { "RewardedMediationCustomAdapter#load: $loadParams" }
        rewardId = loadParams.rewardId
        // Each load discards the previous handler reference and creates a new one.
        rewardVideoHandler = MBRewardVideoHandler(
            activity,
            loadParams.placementId,
            loadParams.unitId
        ).also {
            // Attached before load so that early callbacks are not missed.
            it.setRewardVideoListener(rewardedListener)
            it.load()
        }
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.mintegralCategory) { "RewardedMediationCustomAdapter#destroy: $rewardId" }
        // Detaches the callbacks only; rewardId and the handler reference are kept.
        rewardVideoHandler?.setRewardVideoListener(null)
    }

    /**
     * False until load has created a handler.
     */
    override fun isReady(): Boolean = rewardVideoHandler?.isReady ?: false

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.mintegralCategory) { "RewardedMediationCustomAdapter#show: $rewardId" }
        // For example, a rewardId of "  " takes the first branch and calls show(), while "coins"
        // calls show("coins").
        if (rewardId.isNullOrBlank()) {
            rewardVideoHandler?.show()
        } else {
            rewardVideoHandler?.show(rewardId)
        }
    }
}
