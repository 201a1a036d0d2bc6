/*
 * Loads and shows a Prebid Mobile banner inside the mediation layer. load first resolves
 * PrebidMobileParams asynchronously from the load parameters and banner size. On success it builds
 * a DisplayView and exposes it as view; on error it reports the failure straight to loadListener.
 * After that, the DisplayView drives the rest through one shared listener object, which forwards
 * load, impression, click and close events to loadListener and showListener. Both listeners are
 * assigned from outside, and an event that arrives while its listener is null is dropped.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.DisplayView
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener

internal class PrebidMobileBannerAdapter(
    private val loadParams: PrebidMobileLoadParams,
    private val context: Context,
    private val bannerSize: BannerSize,
    private val logTag: String,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Set to true because impressions come from the network through onAdDisplayed, which calls
     * onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Kept apart from view so that destroy can reach the DisplayView API.
     */
    private var displayView: DisplayView? = null

    private val listener = object : DisplayViewListener {
        override fun onAdLoaded() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onLoad" }
            loadListener?.onLoaded()
        }

        override fun onAdDisplayed() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onDisplayed" }
            showListener?.onNetworkImpression()
        }

        // Every failure the DisplayView reports goes to loadListener as RequestFailed, with the
        // exception message as its name.
        override fun onAdFailed(exception: AdException) {
            XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag onAdFailed with error: ${exception.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = exception.message)
            )
        }

        override fun onAdClicked() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed() {
            XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onClosed" }
            showListener?.onDismissed()
        }
    }

    override fun load() {
        // Success is not signalled here; onLoaded comes later from the DisplayView's onAdLoaded,
        // while an error in resolving the params fails the load at once.
        PrebidMobileParams.createFrom(loadParams, bannerSize.width, bannerSize.height, true) { result ->
            when (result) {
                is Either.Success -> {
                    XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onParamSuccess" }
                    val params = result.value

                    displayView =
                        DisplayView(context, listener, params.configuration, params.response)
                    // view is set as soon as the DisplayView exists, before onAdLoaded has fired.
                    view = displayView
                }
                is Either.Error -> {
                    XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag onFailedToResolveAdm with error: ${result.error}" }
                    loadListener?.onFailedToLoad(result.error)
                }
            }
        }
    }

    override fun destroy() {
        XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag onDestroy" }
        // Destroys the DisplayView and clears view so that the adapter no longer exposes it.
        displayView?.destroy()
        view = null
    }

}
