/*
 * Adapts the Google Mobile Ads SDK's interstitial, rewarded and banner ads to the mediator, either
 * by a plain load per instance or through a bid. loadInterstitial and loadRewarded wrap the SDK's
 * load into a FullscreenLoader that answers with a LoadedAd or a load error.
 * GoogleFullscreenAdapter and GoogleBannerAdapterBase accept any load function and turn its answer
 * into listener calls. For bidding, a GoogleBidderAdapter loads the ad during getBids, keeps the
 * result and returns itself in the bid response; the adapter built later for that bid gets the ad
 * through take, which hands it out only once. The activity is held weakly, with the application as
 * the fallback context.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/** A loaded interstitial or rewarded ad: how it takes its show callbacks and shows (with its reward). */
internal class LoadedAd(val setCallback: (FullScreenContentCallback) -> Unit, val show: (Activity, onReward: () -> Unit) -> Unit)

internal typealias LoadAnswer = (Either<AdapterLoadError, LoadedAd>) -> Unit
/**
 * The arguments are the context to load with, the ad unit id, the request builder and the callback
 * that receives the answer.
 */
internal typealias FullscreenLoader = (Context, String, RequestBuilder, LoadAnswer) -> Unit

/**
 * Keeps the SDK's numeric code and message, so the mediator sees why the request failed.
 */
internal fun LoadAdError.toLoadError() = AdapterLoadError.RequestFailed(adapterCode = code, reason = message)

/**
 * options is applied to the loaded ad only when given. The interstitial show ignores the reward
 * callback, since interstitials grant none.
 */
internal fun loadInterstitial(options: InterstitialOptions?): FullscreenLoader = { context, adUnitId, request, answer ->
    InterstitialAd.load(context, adUnitId, request.build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            options?.let { ad.setImmersiveMode(it.immersiveMode) }
            // The LoadedAd captures this ad instance, so its callback setter and its show both act
            // on the same ad.
            answer(success(LoadedAd({ ad.fullScreenContentCallback = it }) { activity, _ -> ad.show(activity) }))
        }

        override fun onAdFailedToLoad(error: LoadAdError) = answer(error(error.toLoadError()))
    })
}

internal fun loadRewarded(options: RewardedOptions?): FullscreenLoader = { context, adUnitId, request, answer ->
    RewardedAd.load(context, adUnitId, request.build(), object : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            options?.let { ad.setImmersiveMode(it.immersiveMode) }
            // onReward is passed to the SDK's show as its earned-reward listener, so it runs when
            // the SDK reports the reward.
            answer(success(LoadedAd({ ad.fullScreenContentCallback = it }) { activity, onReward -> ad.show(activity) { onReward() } }))
        }

        override fun onAdFailedToLoad(error: LoadAdError) = answer(error(error.toLoadError()))
    })
}

/** Loads through [load] (an ad won by a bid answers at once) and shows with the ad's callbacks. */
internal open class GoogleFullscreenAdapter(private val subNetworkName: String?, private val load: (LoadAnswer) -> Unit) : RewardedAdapter() {
    /**
     * Set when a load succeeds and cleared on show or destroy, so isReady turns false once the ad
     * is used.
     */
    private var ad: LoadedAd? = null

    /**
     * Relays the answer to loadListener. On success the ad is stored first, so isReady already
     * holds when onLoaded fires.
     */
    override fun onLoad() = load { result ->
        result.fold(onFailure = { loadListener?.onFailedToLoad(it) }, onSuccess = {
            ad = it
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = subNetworkName))
        })
    }

    override fun isReady() = ad != null

    override fun onShowed(activity: Activity) {
        // Showing with no loaded ad reports NOT_LOADED to the show listener instead of throwing.
        val shown = ad ?: return run { showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NOT_LOADED")) }
        // Cleared before showing, so the same ad cannot be shown twice; a second onShowed reports
        // NOT_LOADED.
        ad = null
        // The content callback is set before show, so the SDK's first events (shown, impression)
        // reach the listener.
        shown.setCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() { showListener?.onShowed() }
            override fun onAdImpression() { showListener?.onNetworkImpression() }
            override fun onAdClicked() { showListener?.onClicked() }
            override fun onAdDismissedFullScreenContent() { showListener?.onDismissed() }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
            }
        })
        // For interstitials this reward lambda is never called, because their show ignores it.
        shown.show(activity) { rewardListener?.onEarnReward() }
    }

    override fun onDestroy() {
        ad = null
    }
}

/**
 * Non-bid path: each onLoad makes a new request for the params' ad unit, with no options and no
 * sub-network name. It uses the current activity, or the application when the activity is gone.
 */
internal class GoogleInterstitialAdapter2(params: BidParams, application: Application, requestConfig: AdRequestConfig, activityReference: WeakReference<Activity>) :
    GoogleFullscreenAdapter(null, { loadInterstitial(null)(activityReference.get() ?: application, params.adUnitId, RequestBuilder(requestConfig, params.testMode), it) })

internal class GoogleRewardedAdapter2(params: BidParams, application: Application, requestConfig: AdRequestConfig, activityReference: WeakReference<Activity>) :
    GoogleFullscreenAdapter(null, { loadRewarded(null)(activityReference.get() ?: application, params.adUnitId, RequestBuilder(requestConfig, params.testMode), it) })

/**
 * A bid loads the ad (on [loadContext], the SDK's thread); the adapter made from the bid's params
 * ("google-ad" is this bidder) takes it.
 */
internal abstract class GoogleBidderAdapter<T>(private val loadContext: CoroutineContext, private val bidSlot: BidSlot) : BidderAdapter {
    // Starts as a NOT_LOADED error, so a take before any bid has answered also gets an error.
    private var loaded: Either<AdapterLoadError, T> = error(AdapterLoadError.RequestFailed(errorName = "NOT_LOADED"))

    protected abstract fun load(answer: (Either<AdapterLoadError, T>) -> Unit)

    // Suspends until the load answers on loadContext. The stored result and the bid response both
    // come from that single answer, so a failed load fails the bid too.
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(loadContext) { continuation ->
            load { result ->
                loaded = result
                // map turns only a success into a response; an error passes through unchanged.
                continuation.resume(result.map { BidderAdapterResponse(null, mapOf("google-ad" to this, "google-placement-id" to bidSlot.bidID)) })
            }
        }

    /** The won ad, once: a second adapter of the same bid gets an error. */
    fun take(answer: (Either<AdapterLoadError, T>) -> Unit) = answer(loaded.also { loaded = error(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED")) })
}

internal open class GoogleFullscreenBidderAdapter(
    private val application: Application,
    bidSlot: BidSlot,
    private val adContext: AdContext,
    val adRequestConfig: AdRequestConfig,
    private val adRequestBuilder: RequestBuilder,
    loadContext: CoroutineContext,
    private val loader: FullscreenLoader,
) : GoogleBidderAdapter<LoadedAd>(loadContext, bidSlot) {
    /**
     * The bid slot's id is the ad unit loaded here, not the unit held in the bid params.
     */
    private val adUnitId = bidSlot.bidID

    /**
     * The context falls back to the application when the weakly held activity is gone.
     */
    override fun load(answer: LoadAnswer) = loader(adContext.activityRef.get() ?: application, adUnitId, adRequestBuilder, answer)
}

/**
 * Passes its options to the loader, so immersive mode is set on the won ad.
 */
internal class GoogleInterstitialBidderAdapter(
    application: Application, bidSlot: BidSlot, adContext: AdContext, adRequestConfig: AdRequestConfig,
    adRequestBuilder: RequestBuilder, loadContext: CoroutineContext, options: InterstitialOptions?,
) : GoogleFullscreenBidderAdapter(application, bidSlot, adContext, adRequestConfig, adRequestBuilder, loadContext, loadInterstitial(options))

internal class GoogleRewardedBidderAdapter(
    application: Application, bidSlot: BidSlot, adContext: AdContext, adRequestConfig: AdRequestConfig,
    adRequestBuilder: RequestBuilder, loadContext: CoroutineContext, options: RewardedOptions?,
) : GoogleFullscreenBidderAdapter(application, bidSlot, adContext, adRequestConfig, adRequestBuilder, loadContext, loadRewarded(options))

/**
 * Its load is the bidder's take, so onLoad answers at once with the ad won during getBids, or with
 * an error if there is none or it was already taken.
 */
internal class GoogleInterstitialAdapter(adUnitId: String, content: GoogleInterstitialBidderAdapter, subNetworkName: String?, options: InterstitialOptions?) :
    GoogleFullscreenAdapter(subNetworkName, content::take)

internal class GoogleRewardedAdapter(adUnitId: String, content: GoogleRewardedBidderAdapter, adRequestConfig: AdRequestConfig, options: RewardedOptions?, subNetworkName: String?) :
    GoogleFullscreenAdapter(subNetworkName, content::take)

/** A banner view of the SDK; its clicks and impressions go to the show listener of [adapter]. */
internal class GoogleBanner(context: Context, adUnitId: String, size: BannerSize) : AdListener() {
    /**
     * The view is created and wired at construction, with this object as its listener, so load
     * only has to send the request.
     */
    val view = AdView(context).also {
        // BannerSize's width and height are passed to AdSize unchanged.
        it.adSize = AdSize(size.width, size.height)
        it.adUnitId = adUnitId
        it.adListener = this
    }
    var adapter: BannerAdapter? = null
    /**
     * Kept only until the first load outcome and then cleared, so any later load event from the
     * view answers no one.
     */
    private var answer: ((Either<AdapterLoadError, GoogleBanner>) -> Unit)? = null

    fun load(request: AdRequest, answer: (Either<AdapterLoadError, GoogleBanner>) -> Unit) {
        this.answer = answer
        view.loadAd(request)
    }

    override fun onAdLoaded() {
        answer?.invoke(success(this))
        answer = null
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        answer?.invoke(error(error.toLoadError()))
        answer = null
    }

    /**
     * Clicks and impressions reach the mediator only after an adapter is attached, which
     * GoogleBannerAdapterBase does on a successful load.
     */
    override fun onAdClicked() { adapter?.showListener?.onClicked() }
    override fun onAdImpression() { adapter?.showListener?.onNetworkImpression() }
}

/**
 * The banner counterpart of the fullscreen adapter: the view is published only after a successful
 * load.
 */
internal open class GoogleBannerAdapterBase(private val subNetworkName: String?, private val load: ((Either<AdapterLoadError, GoogleBanner>) -> Unit) -> Unit) : BannerAdapter {
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * True because the SDK's onAdImpression is forwarded as the network impression.
     */
    override var networkImpressionAware = true
    private var banner: GoogleBanner? = null

    /**
     * On success the banner gets this adapter as its back-reference before onLoaded, so events
     * after loading reach showListener.
     */
    override fun load() = load { result ->
        result.fold(onFailure = { loadListener?.onFailedToLoad(it) }, onSuccess = {
            banner = it.also { it.adapter = this }
            view = it.view
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = subNetworkName))
        })
    }

    /**
     * Destroys the SDK view and drops both references. Calling it again, or before any load, does
     * nothing, because every step is null-safe.
     */
    override fun destroy() {
        banner?.view?.destroy()
        banner = null
        view = null
    }
}

/**
 * Non-bid banner path: each load creates a new banner and a new request.
 */
internal class GoogleBannerAdapter2(size: BannerSize, params: BidParams, application: Application, requestConfig: AdRequestConfig, activityReference: WeakReference<Activity>) :
    GoogleBannerAdapterBase(null, { answer ->
        GoogleBanner(activityReference.get() ?: application, params.adUnitId, size).load(RequestBuilder(requestConfig, params.testMode).build(), answer)
    })

/**
 * Loads with the unit from bidParams, unlike the fullscreen bidders, which use the bid slot's id.
 */
internal class GoogleBannerBidderAdapter(
    private val application: Application,
    bidSlot: BidSlot,
    private val adContext: AdContext,
    private val bannerSize: BannerSize,
    private val bidParams: BidParams,
    adRequestConfig: AdRequestConfig,
    private val adRequestBuilder: RequestBuilder,
    loadContext: CoroutineContext,
    options: BannerOptions2?,
) : GoogleBidderAdapter<GoogleBanner>(loadContext, bidSlot) {
    override fun load(answer: (Either<AdapterLoadError, GoogleBanner>) -> Unit) =
        GoogleBanner(adContext.activityRef.get() ?: application, bidParams.adUnitId, bannerSize).load(adRequestBuilder.build(), answer)
}

/**
 * Hands out the banner won during getBids through take, so a second adapter of the same bid fails
 * to load.
 */
internal class GoogleBannerAdapter(adUnitId: String, subNetworkName: String?, content: GoogleBannerBidderAdapter, options: BannerOptions2?) :
    GoogleBannerAdapterBase(subNetworkName, content::take)
