/*
 * Wraps AppLovin MAX interstitial, rewarded and banner ads for two uses. A bidder turns a load
 * result into a bid. Fullscreen and banner adapters either reuse an ad a bid already loaded or
 * load one themselves. Each MAX SDK object reports to a MaxDelegate, which answers the one-shot
 * onLoad callback and forwards display, click and reward events to the listeners an adapter
 * assigns. Whether an ad with unknown revenue is accepted, and whether destroy reaches the MAX
 * object, is read from XMediatorMaxMediationNetwork for bid-loaded ads and from
 * XMediatorMaxPostbidMediationNetwork for the rest.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers

/** The eCPM a MAX ad earns, if MAX knows its revenue. */
private val MaxAd.ecpm get() = revenue.takeIf { it > 0 }?.let { (it * 1000).toFloat() }

/**
 * One MAX ad behind its SDK object: the SDK's callbacks answer [onLoad] once and then go to the show
 * and reward listeners.
 */
internal abstract class MaxDelegate(protected val tag: String) : MaxAdViewAdListener, MaxRewardedAdListener {
    /**
     * Assigned before a load and cleared after the first answer, so later load callbacks are
     * dropped unless onLoad is assigned again.
     */
    var onLoad: ((Either<AdapterLoadError, MaxAd>) -> Unit)? = null
    var showListener: AdapterShowListener? = null
    var rewardListener: RewardListener? = null

    abstract fun load()
    abstract fun destroy()
    /**
     * Defaults for delegates that do not show through this class; the banner delegate keeps them,
     * so its isReady is always false.
     */
    open fun show() = Unit
    open val isReady get() = false

    /**
     * Answers at most once per assignment of onLoad; later calls find it null and do nothing.
     */
    private fun answer(result: Either<AdapterLoadError, MaxAd>) {
        onLoad?.invoke(result)
        onLoad = null
    }

    override fun onAdLoaded(ad: MaxAd) = answer(success(ad))
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Logged under the delegate's tag before the error goes back with MAX's code and message.
        XMediatorLogger.info(Category(tag)) { "$adUnitId failed to load: ${error.code} ${error.message}" }
        answer(error(AdapterLoadError.RequestFailed(error.code, reason = error.message)))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        showListener?.onShowed()
        // The impression carries the eCPM derived from revenue. Revenue 0.002 gives 2.0, and
        // revenue of 0 or less gives null.
        showListener?.onNetworkImpression(AdapterImpressionInfo(ad.ecpm))
    }

    override fun onAdHidden(ad: MaxAd) { showListener?.onDismissed() }
    override fun onAdClicked(ad: MaxAd) { showListener?.onClicked() }
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message)) }
    override fun onAdExpanded(ad: MaxAd) = Unit
    override fun onAdCollapsed(ad: MaxAd) = Unit
    /**
     * Reward events reach a listener only after an adapter has copied its rewardListener here at
     * show time.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) { rewardListener?.onEarnReward() }
}

/** [apsParams] are the APS bid (or error) MAX's APS network reads from the request. */
internal class MaxInterstitialDelegate(adUnitId: String, activity: Activity, sdk: AppLovinSdk, tag: String, apsParams: Map<String, Any>) : MaxDelegate(tag) {
    /**
     * Each APS entry is set as a local extra parameter before any load, so the first request
     * already carries the bid.
     */
    private val ad = com.applovin.mediation.ads.MaxInterstitialAd(adUnitId, sdk, activity).also {
        it.setListener(this)
        apsParams.forEach(it::setLocalExtraParameter)
    }

    override fun load() = ad.loadAd()
    override fun show() = ad.showAd()
    override val isReady get() = ad.isReady
    override fun destroy() = ad.destroy()
}

internal class MaxRewardedDelegate(adUnitId: String, activity: Activity, sdk: AppLovinSdk, tag: String, apsParams: Map<String, Any>) : MaxDelegate(tag) {
    private val ad = com.applovin.mediation.ads.MaxRewardedAd.getInstance(adUnitId, sdk, activity).also {
        it.setListener(this)
        apsParams.forEach(it::setLocalExtraParameter)
    }

    override fun load() = ad.loadAd()
    override fun show() = ad.showAd()
    override val isReady get() = ad.isReady
    override fun destroy() = ad.destroy()
}

/** A banner load that has not answered within [timeout] ms fails with Timeout. */
internal class MaxBannerDelegate(
    adUnitId: String,
    placement: String?,
    bannerSize: BannerSize,
    activity: Activity,
    sdk: AppLovinSdk,
    tag: String,
    apsParams: Map<String, Any>,
    extras: Map<String, String> = emptyMap(),
    private val timeout: Long? = null,
) : MaxDelegate(tag) {
    /**
     * Placement, the extras (as extra parameters) and the APS entries (as local extras) are all
     * set before the first load.
     */
    val view = MaxAdView(adUnitId, format(bannerSize), sdk, activity).also {
        it.setListener(this)
        it.setPlacement(placement)
        extras.forEach(it::setExtraParameter)
        apsParams.forEach(it::setLocalExtraParameter)
    }

    override fun load() {
        // The timer is posted to the main looper and is not cancelled. If it fires before any
        // answer, onLoad gets Timeout and is cleared, so the later real answer is dropped. If the
        // ad answers first, answer has already cleared onLoad. Example: with timeout 5000 and no
        // answer within 5 seconds, the load yields Timeout.
        timeout?.let { Handler(Looper.getMainLooper()).postDelayed({ onLoad?.invoke(error(AdapterLoadError.Timeout)); onLoad = null }, it) }
        view.loadAd()
    }

    override fun destroy() = view.destroy()

    /**
     * Same mapping as the zone banner: Phone to BANNER, Tablet to LEADER, Mrec to MREC.
     */
    private fun format(size: BannerSize) = when (size) {
        BannerSize.Phone -> MaxAdFormat.BANNER
        BannerSize.Tablet -> MaxAdFormat.LEADER
        BannerSize.Mrec -> MaxAdFormat.MREC
    }
}

/** A MAX ad a bid loads; the bid's params hand it on as "cached_ad". */
internal open class MaxBidAd<D : MaxDelegate>(val delegate: D)
internal class MaxInterstitialAd(delegate: MaxInterstitialDelegate) : MaxBidAd<MaxInterstitialDelegate>(delegate)
internal class MaxRewardedAd(delegate: MaxRewardedDelegate) : MaxBidAd<MaxRewardedDelegate>(delegate)
internal class MaxBannerAd(delegate: MaxBannerDelegate) : MaxBidAd<MaxBannerDelegate>(delegate)

/**
 * Holds a bid-loaded ad; the adapters' secondary constructors take it, reuse its delegate and mark
 * it as cached.
 */
internal class CachedAd<T : MaxBidAd<*>>(val ad: T)
internal typealias CachedInterstitialAd = CachedAd<MaxInterstitialAd>
internal typealias CachedRewardedAd = CachedAd<MaxRewardedAd>
internal typealias CachedBannerAd = CachedAd<MaxBannerAd>

/**
 * Its bid loads the ad: the bid's eCPM is the ad's; one MAX knows no revenue of counts only where the
 * network accepts that (adapter_max_accept_no_ecpm).
 */
internal class BidderAdapterWrapper(private val ad: MaxBidAd<*>, private val bidSlot: BidSlot) : BidderAdapter {
    /**
     * Suspends until the delegate's load answers, giving wrapCallback the caller's context plus
     * Dispatchers.Main. An error passes through unchanged. A success with a null eCPM fails as
     * NO_ECPM unless acceptNoEcpm is set. Otherwise the bid carries the eCPM, the ad itself under
     * "cached_ad", and MAX's network name as trackName.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext + Dispatchers.Main) { continuation ->
            ad.delegate.onLoad = { result ->
                continuation.resume(
                    when {
                        // Example: revenue 0 gives a null eCPM; with acceptNoEcpm false, the bid
                        // fails as NO_ECPM and the reason names the slot's bidID.
                        result is Either.Error -> error(result.error)
                        (result as Either.Success).value.ecpm == null && !XMediatorMaxMediationNetwork.acceptNoEcpm ->
                            error(AdapterLoadError.RequestFailed(errorName = "NO_ECPM", reason = "${bidSlot.bidID} has no eCPM"))
                        else -> success(BidderAdapterResponse(result.value.ecpm, mapOf("cached_ad" to ad), trackName = result.value.networkName))
                    }
                )
            }
            // Called only after onLoad is assigned, so even an immediate answer reaches the
            // continuation.
            ad.delegate.load()
        }
}

/**
 * A MAX fullscreen adapter: an ad a bid loaded ([cached]) answers loaded at once, others load through
 * their delegate (a postbid ad with no eCPM only where the postbid network accepts that). Destroying it
 * destroys the MAX ad only where its network says so.
 */
internal open class MaxInterstitialAdapter(private val delegate: MaxDelegate, private val cached: Boolean = false) : RewardedAdapter() {
    /**
     * Built from a bid-loaded ad; it reuses that ad's delegate and skips loading.
     */
    constructor(cached: CachedAd<*>) : this(cached.ad.delegate, true)

    override fun onLoad() {
        // The bid already loaded this ad, so load only reports loaded; the elvis yields Unit when
        // no listener is set.
        if (cached) return loadListener?.onLoaded() ?: Unit
        // Ads not loaded by a bid load through the delegate and are judged against the postbid
        // network's acceptNoEcpm.
        delegate.onLoad = { it.answer(loadListener) }
        delegate.load()
    }

    override fun isReady() = delegate.isReady

    override fun onShowed(activity: Activity) {
        // The listeners are copied to the delegate only here. Display, click and reward events
        // before a show find no listener, and a listener set after show is not seen.
        delegate.showListener = showListener
        delegate.rewardListener = rewardListener
        delegate.show()
    }

    override fun onDestroy() {
        // Bid-loaded ads follow destroyFullscreenOnDestroy and the others follow
        // destroyFullscreen; when the flag is false, the MAX object stays alive.
        if (if (cached) XMediatorMaxMediationNetwork.destroyFullscreenOnDestroy else XMediatorMaxPostbidMediationNetwork.destroyFullscreen) delegate.destroy()
    }
}

/**
 * Behaves exactly like the interstitial adapter; rewards flow through the rewardListener copied at
 * show time.
 */
internal class MaxRewardedAdapter(delegate: MaxDelegate, cached: Boolean = false) : MaxInterstitialAdapter(delegate, cached) {
    constructor(cached: CachedAd<*>) : this(cached.ad.delegate, true)
}

/**
 * The load verdict for adapters that load for themselves. Unlike the bidder path, it checks
 * XMediatorMaxPostbidMediationNetwork.acceptNoEcpm and reports MAX's network name as the
 * sub-network.
 */
private fun Either<AdapterLoadError, MaxAd>.answer(listener: LoadableListener?) {
    when {
        this is Either.Error -> listener?.onFailedToLoad(error)
        (this as Either.Success).value.ecpm == null && !XMediatorMaxPostbidMediationNetwork.acceptNoEcpm ->
            listener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "NO_ECPM"))
        else -> listener?.onLoaded(AdapterLoadInfo(subNetwork = value.networkName))
    }
}

internal open class MaxBannerAdapter(private val delegate: MaxBannerDelegate, private val cached: Boolean = false) : BannerAdapter {
    /**
     * A bid-loaded banner has its view from the start; the others get it after a successful load.
     */
    override var view: View? = if (cached) delegate.view else null
    override var loadListener: LoadableListener? = null
    /**
     * Stored on the delegate itself, so MaxDelegate's callbacks reach the listener without a copy
     * step.
     */
    override var showListener: AdapterShowListener?
        get() = delegate.showListener
        set(value) { delegate.showListener = value }
    override var networkImpressionAware = true

    override fun load() {
        if (cached) return loadListener?.onLoaded() ?: Unit
        // The view is set before the listener hears onLoaded, so the listener can read it at once;
        // a failure leaves view unchanged.
        delegate.onLoad = {
            if (it is Either.Success) view = delegate.view
            it.answer(loadListener)
        }
        delegate.load()
    }

    override fun destroy() {
        // Destroys the MAX view only if the flag for its kind allows, but always clears view.
        if (if (cached) XMediatorMaxMediationNetwork.destroyBannerOnDestroy else XMediatorMaxPostbidMediationNetwork.destroyBanner) delegate.destroy()
        view = null
    }
}

/**
 * A banner adapter over a bid-loaded banner, whose view is available before load.
 */
internal class CachedBannerAdapter(cached: CachedBannerAd) : MaxBannerAdapter(cached.ad.delegate, true)
