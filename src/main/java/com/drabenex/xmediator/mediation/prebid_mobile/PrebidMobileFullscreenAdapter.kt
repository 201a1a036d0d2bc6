/*
 * Preloads a Prebid rendering interstitial, then leaves display to a separate render activity.
 * onLoad builds params asynchronously, and on success caches them under logTag and loads them into
 * an InterstitialController. When the controller reports ready, the bid response goes into
 * BidResponseCache, the controller is destroyed and the load listener is told. A load failure
 * becomes a RequestFailed error instead. onShowed puts a weak reference to prebidMobileAdEvent on
 * PrebidMobileRenderActivity and starts it; that object forwards show, click, close and failure to
 * the listeners, and onDestroy releases the controller, the cached params and that reference.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.activity.ParamsCache
import com.drabenex.xmediator.mediation.prebid_mobile.activity.PrebidMobileRenderActivity
import com.drabenex.xmediator.mediation.prebid_mobile.domain.PrebidMobileAdEvent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.PBMErrorParser
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory
import java.lang.ref.WeakReference
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

internal class PrebidMobileFullscreenAdapter(
  private val loadParams: PrebidMobileLoadParams,
  private val activityWeakReference: WeakReference<Activity>,
  private val logTag: String,
) : RewardedAdapter() {

    /**
     * Holds the params of the current load so the ready callback can cache their response; it is
     * not cleared anywhere in this class.
     */
    private var currentParams: PrebidMobileParams? = null
    private var interstitialController: InterstitialController? = null

    /**
     * Used only for preloading, so only the ready and failed callbacks act; display, click and
     * close arrive through prebidMobileAdEvent instead.
     */
    private val preLoadControllerListener = object : InterstitialControllerListener {
        override fun onInterstitialReadyForDisplay() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onPreload" }
            currentParams?.let {
                BidResponseCache.getInstance().putBidResponse(it.response.id, it.response)
            }
            // The controller is destroyed as soon as it is ready, because display happens in the
            // render activity; only the response cached under its id remains.
            destroyController()
            loadListener?.onLoaded()
        }

        override fun onInterstitialClosed() {
            // nothing
        }

        override fun onInterstitialDisplayed() {
            // nothing
        }

        override fun onInterstitialFailedToLoad(adException: AdException) {
            XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag onFailedToPreLoad with error: ${adException.message}" }
            destroyController()
            // The parsed message is destructured into code, name and reason, and all three go into
            // the load error.
            PBMErrorParser.parse(adException.message).also { (adapterCode, errorName, reason) ->
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(adapterCode, errorName, reason)
                )
            }
        }

        override fun onInterstitialClicked() {
            // nothing
        }
    }

    private val prebidMobileAdEvent = object : PrebidMobileAdEvent {
        override fun onAdLoaded() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onLoad & show" }
        }

        override fun onAdClosed() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onClosed" }
            // The reward is granted on close with no separate completion check. Nulling both
            // listeners keeps a repeated close from firing them again.
            rewardListener?.onEarnReward()
            rewardListener = null
            showListener?.onDismissed()
            showListener = null
        }

        override fun onAdShown() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onDisplayed" }
            showListener?.onShowed()
        }

        override fun onAdFailed(message: String) {
            XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag onFailedToShow with error: $message" }
            // Only the code and name are taken, so the reason part of the parsed message is not
            // used for show errors.
            val (adapterCode, errorName) = PBMErrorParser.parse(message)
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode,
                    errorName
                )
            )
        }

        override fun onInterstitialClicked() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onClicked" }
            showListener?.onClicked()
        }
    }

    private fun loadInterstitial(
        paramSuccess: Either.Success<AdapterLoadError, PrebidMobileParams>,
        activity: Activity
    ) {
        XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onParamSuccess" }
        // Keyed by logTag, the same key handed to the render activity in onShowed and removed in
        // onDestroy.
        ParamsCache.storeParams(logTag, paramSuccess.value)
        val interstitialController = InterstitialController(activity, preLoadControllerListener)
        // Set before loadAd so the cache step in onInterstitialReadyForDisplay finds the params even
        // if the listener fires during that call.
        currentParams = paramSuccess.value
        interstitialController.loadAd(
            paramSuccess.value.configuration,
            paramSuccess.value.response
        )
        // Kept so that destroyController and onDestroy can release this controller.
        this.interstitialController = interstitialController
    }

    private fun destroyController() {
        interstitialController?.destroy()
        interstitialController = null
    }

    /**
     * Reports ready unconditionally, even before or after a failed load.
     */
    override fun isReady(): Boolean = true

    override fun onDestroy() {
        destroyController()
        ParamsCache.removeParams(logTag)
        // Clearing the shared weak reference stops the render activity from reaching this
        // adapter's listeners after destruction.
        PrebidMobileRenderActivity.eventRef.clear()
        XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onDestroy" }
    }

    override fun onLoad() {
        PrebidMobileParams.createFrom(loadParams) { result ->
            when (result) {
                is Either.Success -> {
                    // The activity is resolved only once params arrive, since the weak reference
                    // may have been cleared by then; a missing activity ends the load with
                    // Unexpected.
                    val activity = activityWeakReference.get()
                    if (activity == null) {
                        XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag onFailedToResolveAdm with error: no context" }
                        loadListener?.onFailedToLoad(
                            AdapterLoadError.Unexpected
                        )
                    } else {
                        loadInterstitial(result, activity)
                    }
                }

                is Either.Error -> {
                    XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag onFailedToResolveAdm with error: ${result.error}" }
                    loadListener?.onFailedToLoad(result.error)
                }

                else -> {
                    //never should come here
                }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onShowed" }
        // A weak reference keeps the shared field on the activity class from holding this adapter
        // alive, and it is set before start so it is in place at launch.
        PrebidMobileRenderActivity.eventRef = (
            WeakReference(prebidMobileAdEvent)
        )
        // The application context starts the activity, and logTag is the same key the params were
        // stored under.
        PrebidMobileRenderActivity.start(activity.applicationContext, logTag)
    }

}
