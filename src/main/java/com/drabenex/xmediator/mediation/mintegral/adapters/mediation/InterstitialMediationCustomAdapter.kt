/*
 * Adapts the SDK's new-interstitial handler to the mediator's full-screen adapter contract. load
 * builds a fresh handler, attaches the one shared callback object and starts loading. Results
 * arrive asynchronously through that object, which forwards them to whichever load and show
 * listeners are set at that moment. Every forward is a safe call, so an event that fires while its
 * listener is null is dropped. destroy detaches the callback object, and after that no further SDK
 * events reach the listeners.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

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
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialMediationCustomAdapter : FullScreenCustomAdapter {

    /**
     * Replaced on every load call, so isReady and show act on the handler from the most recent
     * load; it is null until the first load.
     */
    private var interstitialHandler: MBNewInterstitialHandler? = null
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null

    /**
     * One callback object per adapter, reused across loads; it turns SDK events into mediator
     * listener calls and only logs the rest.
     */
    private val interstitialListener = object : NewInterstitialWithCodeListener {

        override fun onAdClicked(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onAdClicked mBridgeIds: $mBridgeIds" }
            showListener?.onClicked()
        }

        override fun onAdClose(mBridgeIds: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onAdClose mBridgeIds: $mBridgeIds | rewardInfo: $rewardInfo" }
            showListener?.onDismissed()
        }

        // Only logged; a close reported here does not trigger onDismissed, which comes from
        // onAdClose.
        override fun onAdCloseWithNIReward(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onAdCloseWithNIReward mBridgeIds: $mBridgeIds | rewardInfo: $rewardInfo" }
        }

        override fun onAdShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onAdShow mBridgeIds: $mBridgeIds" }
            showListener?.onShowed()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onEndcardShow mBridgeIds: $mBridgeIds" }
        }

        // Campaign success alone is not reported as loaded; the mediator is told only once
        // resources finish, in onResourceLoadSuccess.
        override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onLoadCampaignSuccess mBridgeIds: $mBridgeIds" }
        }

        override fun onResourceLoadFailWithCode(
            mBridgeIds: MBridgeIds?,
            code: Int,
            errorMessage: String?
        ) {
            XMediatorLogger.error(Category.mintegralCategory) { "onVideoLoadFail with code: $code errorMessage: $errorMessage for mbridgeIds: $mBridgeIds" }
            // Both the numeric code and the message go into the load error, whereas show failures
            // below carry only the code.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, reason = errorMessage))
        }

        override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.mintegralCategory) { "onResourceLoadSuccess creativeId ${interstitialHandler?.creativeIdWithUnitId} requestId: ${interstitialHandler?.requestId} for $mBridgeIds" }
            // Reads creativeIdWithUnitId from the current handler; if the handler is null, the
            // info is built with null.
            loadListener?.onLoaded(AdapterLoadInfo(interstitialHandler?.creativeIdWithUnitId))
        }

        override fun onShowFailWithCode(mBridgeIds: MBridgeIds?, code: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.mintegralCategory) { "onShowFail with code: $code errorMessage: $errorMessage for mbridgeIds: $mBridgeIds" }
            // errorMessage is only logged; the show error keeps just the code.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code))
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.mintegralCategory) { "onVideoComplete mBridgeIds: $mBridgeIds" }
        }
    }

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.mintegralCategory) { "InterstitialMediationCustomAdapter#load unitId: ${loadParams.unitId}" }
        interstitialHandler = MBNewInterstitialHandler(
            activity,
            loadParams.placementId,
            loadParams.unitId
        ).also {
            // The listener is attached before load so that a load result arriving quickly still
            // reaches interstitialListener.
            it.setInterstitialVideoListener(interstitialListener)
            it.load()
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.mintegralCategory) { "InterstitialMediationCustomAdapter#destroy" }
        // Only detaches the callbacks; the handler reference remains, so isReady still queries it.
        interstitialHandler?.setInterstitialVideoListener(null)
    }

    /**
     * False before any load, because the handler is still null.
     */
    override fun isReady(): Boolean = interstitialHandler?.isReady ?: false

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.mintegralCategory) { "InterstitialMediationCustomAdapter#show" }
        // Does nothing if load was never called, and readiness is not checked here; the outcome
        // arrives through onAdShow or onShowFailWithCode.
        interstitialHandler?.show()
    }
}
