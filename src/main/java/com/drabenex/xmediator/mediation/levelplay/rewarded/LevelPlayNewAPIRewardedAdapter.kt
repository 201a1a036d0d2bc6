/*
 * Wraps a LevelPlay rewarded ad so the mediator can drive it through the RewardedAdapter contract.
 * onLoad applies the rewarded price floor and APS network data, then creates a LevelPlayRewardedAd
 * for the configured ad unit, attaches the inner Listener and starts loading. The same Listener is
 * also registered for IronSource impression data. It relays the SDK's load, show, click, close and
 * reward callbacks to the inherited load, show and reward listeners, and records the auction id so
 * that only matching impressions are reported. Show and readiness calls act on the ad created in
 * onLoad, and onDestroy undoes the registrations.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayNewAPILoadParams
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.drabenex.xmediator.mediation.levelplay.setPriceFloorForAdType
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

internal class LevelPlayNewAPIRewardedAdapter(
    private val loadParams: LevelPlayNewAPILoadParams
) : RewardedAdapter(),
    ShowableFromAdSpace {

    /**
     * Null before onLoad and after onDestroy; while null, show does nothing and isReady reports
     * false.
     */
    private var rewardedAd: LevelPlayRewardedAd? = null
    /**
     * Holds the latest auction id from the SDK, set on load and on info change;
     * onImpressionSuccess compares incoming impressions against it.
     */
    private var auctionId: String? = null
    /**
     * One instance serves as both the ad listener and the impression listener, so the same
     * reference is passed when adding and removing it.
     */
    private val listener = Listener()

    override fun onShowed(activity: Activity) {
        showLoadedAd(activity, null)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        showLoadedAd(activity, adSpace)
    }

    /**
     * adSpace is null for the plain onShowed overload and is passed to showAd unchanged.
     */
    private fun showLoadedAd(activity: Activity, adSpace: String?) {
        rewardedAd?.showAd(activity, adSpace)
    }

    /**
     * Falls back to false when no ad has been created.
     */
    override fun isReady(): Boolean = rewardedAd?.isAdReady ?: false

    override fun onDestroy() {
        // Removes the global impression registration made at the end of onLoad.
        IronSource.removeImpressionDataListener(listener)
        // Detaching before dropping the reference keeps later callbacks from the released ad from
        // reaching this adapter's listeners.
        rewardedAd?.setListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.info(debugCategory) { "#Rewarded ${hashCode()} called onLoad with params: $loadParams" }

        // The floor and the APS data are set before the ad is built and loaded, so they apply to
        // this request.
        setPriceFloorForAdType(
            IronSource.AD_UNIT.REWARDED_VIDEO,
            loadParams.priceFloor
        )
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)

        // A new ad is created on every load, and its listener is attached before loadAd so that no
        // load callback arrives unhandled.
        rewardedAd = LevelPlayRewardedAd(loadParams.adUnitId)
        rewardedAd?.setListener(listener)
        rewardedAd?.loadAd()
        // Impression data comes through a global IronSource listener rather than the ad object,
        // which is why it is filtered by format and auction id.
        IronSource.addImpressionDataListener(listener)
    }

    inner class Listener : LevelPlayRewardedAdListener, ImpressionDataListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Captured before notifying, so the auction id is already in place when impressions
            // for this ad arrive.
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "#Rewarded onAdLoaded: $adInfo" }
            // The ad's eCPM is passed on as extras, together with the serving sub-network.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    subNetwork = adInfo.adNetwork,
                    extras = adInfo.ecpm.toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "#Rewarded onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error.errorCode,
                    error.errorMessage
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "#Rewarded onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.getLevelPlayCategory()) {
                "#Rewarded onAdDisplayFailed: $error - $adInfo"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(error.errorCode, error.errorMessage)
            )
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "#Rewarded onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "#Rewarded onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "#Rewarded onAdRewarded: $reward - $adInfo" }
            rewardListener?.onEarnReward()
        }

        /**
         * The auction id may change after load, and updating it keeps impression matching tied to
         * the ad that will actually be shown.
         */
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "#Rewarded onAdInfoChanged: $adInfo" }
        }

        override fun onImpressionSuccess(impressionData: ImpressionData) {
            // Only report impressions belonging to this adapter's current rewarded auction
            if (impressionData.adFormat == "rewarded_video" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.getLevelPlayCategory()) { "#Rewarded onAdImpression: $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}
