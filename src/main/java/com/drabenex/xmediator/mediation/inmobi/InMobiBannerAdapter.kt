/*
 * Wraps an InMobi banner ad so that it fulfils the BannerAdapter contract. load() builds a new
 * InMobiBanner sized from bannerSize, attaches the shared bannerListener, exposes the banner as
 * view and then starts the request. The listener turns SDK callbacks into loadListener calls
 * (loaded or failed) and showListener calls (shown, clicked, impression), and only logs the rest.
 * Both listeners must be set before callbacks arrive, because events that reach a null listener
 * are dropped. destroy() releases the SDK banner and clears view.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobiCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerAdapter(
    private val applicationContext: Context,
    private val inMobiLoadParams: InMobiLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Stays true because onAdImpression below forwards the SDK's own impression through
     * onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * This is null until load() runs, and each load() call replaces it with a new instance.
     */
    private var inMobiBanner: InMobiBanner? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.inMobiCategory) { "onDestroy" }
        // If load() never ran, this is null and nothing is destroyed.
        inMobiBanner?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.inMobiCategory) { "onLoad" }
        // The Long placement id goes straight to the SDK, and width and height are passed through
        // from bannerSize without conversion.
        inMobiBanner = InMobiBanner(applicationContext, inMobiLoadParams.placementId).apply {
            setBannerSize(bannerSize.width, bannerSize.height)
            setListener(bannerListener)
        }
        // The InMobiBanner is itself the View, and it is published before the request so the host
        // can attach it.
        view = inMobiBanner
        inMobiBanner?.load()
    }

    /**
     * This is a property, so it is created during construction and already exists when load()
     * attaches it.
     */
    private val bannerListener = object : BannerAdEventListener() {
        override fun onAdLoadSucceeded(banner: InMobiBanner, p1: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onAdLoaded placementId:${inMobiLoadParams.placementId}" }
            loadListener?.onLoaded()
        }

        // The status code is passed on by name.
        override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.inMobiCategory) { "onFailedToLoad placementId ${inMobiLoadParams.placementId}: with code ${status.statusCode} -> ${status.message}" }
            // Every load failure maps to RequestFailed, with the SDK's message used as the reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = status.statusCode.toString(),
                    reason = status.message,
                )
            )
        }

        override fun onAdDisplayed(banner: InMobiBanner) {
            // The display callback is what marks the banner as shown to the mediation layer.
            showListener?.onShowed()
        }

        override fun onUserLeftApplication(p0: InMobiBanner) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onUserLeftApplication placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onAdClicked(banner: InMobiBanner, p1: Map<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onAdClicked placementId:${inMobiLoadParams.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdImpression(banner: InMobiBanner) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onImpressionRecorded placementId:${inMobiLoadParams.placementId}" }
            showListener?.onNetworkImpression()
        }

        // Fetch results are only logged, because the load outcome is reported solely through
        // onAdLoadSucceeded and onAdLoadFailed.
        override fun onAdFetchSuccessful(p0: InMobiBanner, p1: AdMetaInfo) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onAdFetchSuccessful placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onAdDismissed(p0: InMobiBanner) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onAdDismissed placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onAdFetchFailed(p0: InMobiBanner, p1: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onAdFetchFailed placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onRequestPayloadCreated(p0: ByteArray?) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onRequestPayloadCreated placementId:${inMobiLoadParams.placementId}" }
        }

        override fun onRequestPayloadCreationFailed(p0: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onRequestPayloadCreationFailed placementId:${inMobiLoadParams.placementId}" }
        }

        // Reward and payload callbacks have no mediation counterpart for banners, so they are only
        // logged.
        override fun onRewardsUnlocked(p0: InMobiBanner, p1: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.inMobiCategory) { "onRewardsUnlocked placementId:${inMobiLoadParams.placementId}" }
        }
    }
}
