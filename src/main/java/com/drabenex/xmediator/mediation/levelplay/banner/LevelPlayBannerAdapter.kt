/*
 * Wraps a LevelPlay banner view as a BannerAdapter. load builds a LevelPlayBannerAdView from the
 * weakly held activity and the load params, sets its size, price floor, placement and autorefresh,
 * exposes it as view, then starts the request. The inner listener turns LevelPlay callbacks into
 * loadListener and showListener calls. On a successful load it registers the adapter with
 * LevelPlayBannerHandler under the auction id, which lets impression data come back through
 * onImpression. destroy unregisters the adapter and releases the view, and loadListener must be
 * set before load because a missing activity is reported inside load itself.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.drabenex.xmediator.mediation.levelplay.LevelPlayNewAPILoadParams
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toLevelPlayAdSize
import com.drabenex.xmediator.mediation.levelplay.setPriceFloorForAdType
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so the adapter does not keep it alive; if it has been collected by
 * the time load runs, the load fails at once.
 */
internal class LevelPlayBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize : BannerSize,
    private val loadParams: LevelPlayNewAPILoadParams,
) : BannerAdapter {

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    /**
     * Holds the same object as view, but typed as the LevelPlay class so that destroy can call its
     * destroy method.
     */
    private var bannerView: LevelPlayBannerAdView? = null
    override var networkImpressionAware = true

    private val bannerListener = Listener()

    override fun destroy() {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner destroy" }
        // Unregistering before the view is destroyed means the handler can no longer route a later
        // impression to this adapter.
        LevelPlayBannerHandler.unregister(this)
        bannerView?.destroy()
        bannerView = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner load" }
        val activity = activityWeakReference.get() ?: run {
            // Reported synchronously with the name MISSING_ACTIVITY; no banner view is created and
            // view stays unchanged.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        val levelPlayBanner = LevelPlayBannerAdView(activity, loadParams.adUnitId).apply {
            setBannerListener(bannerListener)
            setAdSize(bannerSize.toLevelPlayAdSize())
            setPriceFloorForAdType(IronSource.AD_UNIT.BANNER, loadParams.priceFloor)
            loadParams.adSpace?.let { setPlacementName(it) }
            // This runs before loadAd, so the APS data for the slot id is already set when the
            // request starts.
            LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
            if (loadParams.enableAutorefresh) {
                XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Resume banner autorefresh" }
                // With autorefresh enabled, LevelPlay may replace the shown ad on its own;
                // otherwise it is paused so the first loaded ad stays.
                resumeAutoRefresh()
            } else {
                XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Pause banner autorefresh" }
                pauseAutoRefresh()
            }
        }
        bannerView = levelPlayBanner
        // view is assigned before loadAd, so it is already set when onAdLoaded reports success.
        view = levelPlayBanner
        // The outcome arrives asynchronously through bannerListener, not as a return value.
        levelPlayBanner.loadAd()
    }

    private inner class Listener : LevelPlayBannerAdViewListener{
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Banner onAdLoaded: $adInfo" }
            // Registering under the auction id lets the handler match later ImpressionData to this
            // adapter; a second load with the same id overwrites the earlier entry.
            LevelPlayBannerHandler.register(adInfo.auctionId, this@LevelPlayBannerAdapter)
            loadListener?.onLoaded(AdapterLoadInfo(null, adInfo.adNetwork, adInfo.ecpm.toExtrasMap()))
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Banner onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        /**
         * Only logged; the network impression is reported through onImpression instead.
         */
        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner onAdDisplayed: $adInfo" }
        }

        override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner onAdDisplayFailed: error=$error, adInfo=$adInfo" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner onAdExpanded: $adInfo" }
            // An expanded banner is reported as a show and a collapse as a dismiss, so the pair
            // brackets the time the expanded ad is on screen.
            showListener?.onShowed()
        }

        override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner onAdCollapsed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "~Banner onAdLeftApplication: $adInfo" }
        }
    }

    /**
     * Called by LevelPlayBannerHandler, which removes the entry first, so each registration
     * produces at most one network impression.
     */
    fun onImpression(impressionData: ImpressionData) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) { "~Banner onAdImpression: $impressionData" }
        showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
    }
}
