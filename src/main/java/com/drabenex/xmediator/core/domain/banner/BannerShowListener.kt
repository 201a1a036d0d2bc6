/*
 * Routes one shown banner's adapter callbacks: clicks are saved as viewer events and passed to the
 * banner's listener, show failures and network-counted impressions go to bannerAd's notifier, and
 * showing and dismissal are only logged.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.mediation.errors.toShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.banner.BannerAd
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

/**
 * A shown banner's network events: clicks go to the banner's listener; the network's impression
 * counts where the network is the one that tracks them.
 */
internal class BannerShowListener(
    private val banner: Banner,
    private val bannerAd: BannerAd,
    private val result: WaterfallResult,
    private val adTypeLogger: AdTypeLogger,
) : AdapterShowListener {
    override fun onShowed() = adTypeLogger.log(Level.DEBUG) { "Banner showed - ${result.describe()}" }

    override fun onClicked() {
        // The click is saved for the event viewer before banner.listener is told.
        banner.viewerEvents.save(ViewerEvent.Type.Clicked, result)
        banner.listener?.onClicked()
    }

    override fun onDismissed() = adTypeLogger.log(Level.DEBUG) { "Banner dismissed" }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
        // The ad space is pushed to the notifier first, so the failure it reports carries the
        // current one.
        bannerAd.adNotifier.updateAdSpace(bannerAd.adSpace)
        bannerAd.adNotifier.notifyShowFailed(adapterShowError.toShowError())
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo?) {
        // Counts here only when the result allows the network callback and the adapter reports its
        // own impressions; this is the pair ImpressionNotifier.start checks before it skips its
        // own viewability tracking, so the two paths don't both count one impression.
        if (!result.useNetworkCallback() || !bannerAd.adapter.networkImpressionAware) return
        bannerAd.adNotifier.updateAdSpace(bannerAd.adSpace)
        bannerAd.adNotifier.notifyImpression(info)
        // ImpressionData.from may answer null, and then the listener gets no impression even
        // though the notifier did.
        ImpressionData.from(result.toLoadResult(), result.config.id, bannerAd.adSpace)?.let { banner.listener?.onImpression(it) }
    }
}
