/*
 * Wraps a Unity BannerView behind the mediation BannerAdapter interface. load builds the view from
 * the held activity, placement and size, exposes it through view, and starts the request. Results
 * come back through one private listener that forwards load success, failure and clicks to the
 * mediation listeners. destroy releases the Unity view.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.lang.ref.WeakReference

internal class UnityBannerAdapter(
    private val bannerSize: BannerSize,
    private val loadParams: UnityLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter {

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    /**
     * Holds the Unity view separately from view so that destroy can release it.
     */
    private var bannerView: BannerView? = null

    /**
     * The mediation size is passed through unchanged, so for example a 320 by 50 request asks
     * Unity for 320 by 50.
     */
    private fun createBannerSize() = UnityBannerSize(bannerSize.width, bannerSize.height)

    override fun destroy() {
        // A second destroy finds null here and does nothing.
        bannerView?.destroy()
        bannerView = null
    }

    override fun load() {
        val activity = activityWeakReference.get()
        // The activity is held weakly, so it may already be gone; the load then fails at once with
        // no Unity call.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        val view = BannerView(activity, loadParams.placementId, createBannerSize())
        bannerView = view
        // The listener is attached before load starts so that no early result is missed.
        view.listener = bannerListener
        // The view is exposed before the load finishes, so callers should wait for onLoaded before
        // placing it.
        this.view = view
        view.load()
    }

    private val bannerListener = object : BannerView.Listener() {

        override fun onBannerLoaded(bannerAdView: BannerView) {
            XMediatorLogger.info(Category.loggerCategory) { bannerLoadedMessage(bannerAdView) }
            loadListener?.onLoaded()
        }

        override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo) {
            XMediatorLogger.info(Category.loggerCategory) { bannerFailedMessage(errorInfo) }
            // The Unity error enum's ordinal is used as the numeric error code, next to Unity's
            // message.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorInfo.errorCode.ordinal, errorInfo.errorMessage))
        }

        override fun onBannerClick(bannerAdView: BannerView?) {
            showListener?.onClicked()
        }

        // Shown events are ignored, matching networkImpressionAware being false.
        override fun onBannerShown(bannerAdView: BannerView?) {}

        private fun bannerLoadedMessage(view: BannerView) = "onBannerLoaded: placementId: ${view.placementId}"

        private fun bannerFailedMessage(info: BannerErrorInfo): String =
            "onBannerFailedToLoad: " + info.errorMessage + " "
    }
}
