/*
 * Adapts AppLovin's zone-based interstitial, rewarded and banner ads to the mediation's adapter
 * contracts. The fullscreen base class is itself the SDK's load, display and click listener, and
 * it forwards each callback to the loadListener or showListener set on it. The interstitial keeps
 * the received ad for a single show. The rewarded adapter lets the SDK's incentivized object hold
 * its own ad. The banner exposes its view only after a load succeeds.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** A zone's fullscreen ad: its load, display and click callbacks go to the adapter's listeners. */
internal abstract class AppLovinFullscreenAdapter(protected val zoneId: ZoneId) :
    RewardedAdapter(), AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {

    /**
     * Only reports loaded; the interstitial overrides this so it can keep the ad first.
     */
    override fun adReceived(ad: AppLovinAd) { loadListener?.onLoaded() }
    override fun failedToReceiveAd(errorCode: Int) {
        XMediatorLogger.info(Category.applovinMediation) { "Zone ${zoneId.value} failed to load: $errorCode" }
        // The SDK's numeric code becomes the RequestFailed error.
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
    }

    /**
     * A display counts both as shown and as the network's impression, in that order.
     */
    override fun adDisplayed(ad: AppLovinAd) {
        showListener?.onShowed()
        showListener?.onNetworkImpression()
    }

    override fun adHidden(ad: AppLovinAd) { showListener?.onDismissed() }
    override fun adClicked(ad: AppLovinAd) { showListener?.onClicked() }
}

internal class AppLovinInterstitialAdapter(private val application: Application, private val sdk: AppLovinSdk, zoneId: ZoneId) : AppLovinFullscreenAdapter(zoneId) {
    /**
     * Set by adReceived and cleared by a show or by destroy, so isReady is true for at most one
     * show per load.
     */
    private var ad: AppLovinAd? = null

    override fun onLoad() = sdk.adService.loadNextAdForZoneId(zoneId.value, this)

    /**
     * Stores the ad before calling super, so isReady is already true when the load listener hears
     * onLoaded.
     */
    override fun adReceived(ad: AppLovinAd) {
        this.ad = ad
        super.adReceived(ad)
    }

    override fun isReady() = ad != null

    override fun onShowed(activity: Activity) {
        // With no loaded ad, the show fails at once with NOT_LOADED. Otherwise the ad is cleared
        // before rendering, so a second show call fails instead of replaying it.
        val shown = ad ?: return run { showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NOT_LOADED")) }
        ad = null
        // Each show creates a new interstitial object wired to this adapter, so its display and
        // click events reach the show listener.
        AppLovinInterstitialAd.create(sdk, application).apply {
            setAdDisplayListener(this@AppLovinInterstitialAdapter)
            setAdClickListener(this@AppLovinInterstitialAdapter)
        }.showAndRender(shown)
    }

    override fun onDestroy() {
        ad = null
    }
}

/** The reward is earned once AppLovin has verified it. */
internal class AppLovinRewardedAdapter(sdk: AppLovinSdk, zoneId: ZoneId) : AppLovinFullscreenAdapter(zoneId), AppLovinAdRewardListener {
    /**
     * Created together with the adapter; preloading and readiness both live in this SDK object
     * rather than in a field of the adapter.
     */
    private val ad = AppLovinIncentivizedInterstitial.create(zoneId.value, sdk)

    override fun onLoad() = ad.preload(this)
    override fun isReady() = ad.isAdReadyToDisplay
    /**
     * Passes this adapter for every listener argument except one, which is null.
     */
    override fun onShowed(activity: Activity) = ad.show(activity, this, null, this, this)
    override fun onDestroy() = Unit

    /**
     * Only a verified reward earns; over quota, rejection and a failed validation just log the
     * reason.
     */
    override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) { rewardListener?.onEarnReward() }
    override fun userOverQuota(ad: AppLovinAd, response: Map<String, String>) = logNoReward("over quota")
    override fun userRewardRejected(ad: AppLovinAd, response: Map<String, String>) = logNoReward("rejected")
    override fun validationRequestFailed(ad: AppLovinAd, errorCode: Int) = logNoReward("validation failed: $errorCode")

    private fun logNoReward(reason: String) = XMediatorLogger.info(Category.applovinMediation) { "Zone ${zoneId.value} reward $reason" }
}

internal class AppLovinBannerAdapter(sdk: AppLovinSdk, private val zoneId: ZoneId, application: Application, bannerSize: BannerSize) :
    BannerAdapter, AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware = true

    /**
     * The listeners are wired at construction, so the very first load already reports to this
     * adapter.
     */
    private val adView = AppLovinAdView(sdk, size(bannerSize), zoneId.value, application).also {
        it.setAdLoadListener(this)
        it.setAdDisplayListener(this)
        it.setAdClickListener(this)
    }

    override fun load() = adView.loadNextAd()

    /**
     * Destroys the SDK view and drops the reference, so view is null afterwards.
     */
    override fun destroy() {
        adView.destroy()
        view = null
    }

    override fun adReceived(ad: AppLovinAd) {
        // The view is exposed only once an ad arrives, so callers see null until the first
        // successful load.
        view = adView
        loadListener?.onLoaded()
    }

    override fun failedToReceiveAd(errorCode: Int) { loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode)) }
    /**
     * A banner display counts only as a network impression; onShowed is not called from this
     * adapter.
     */
    override fun adDisplayed(ad: AppLovinAd) { showListener?.onNetworkImpression() }
    override fun adHidden(ad: AppLovinAd) = Unit
    override fun adClicked(ad: AppLovinAd) { showListener?.onClicked() }

    /**
     * Phone maps to the standard banner, Tablet to the leaderboard and Mrec to the medium
     * rectangle.
     */
    private fun size(size: BannerSize) = when (size) {
        BannerSize.Phone -> AppLovinAdSize.BANNER
        BannerSize.Tablet -> AppLovinAdSize.LEADER
        BannerSize.Mrec -> AppLovinAdSize.MREC
    }
}
