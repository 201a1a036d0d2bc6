/*
 * Decides who counts a banner's impression. When the network reports it and the result allows the
 * network callback, start only stores the listener and ad space. Otherwise it starts an
 * ImpressionTracker. On that tracker's first Success it logs, sends the ad space and impression to
 * the ad notifier, and hands ImpressionData to the listener. The factory builds one notifier per
 * uuid and result, sharing one logger.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.domain.banner.BannerViewable
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfig
import com.drabenex.xmediator.core.domain.tracking.DefaultAdNotifier
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

internal fun interface ImpressionNotifierListener {
    fun notifyImpression(data: ImpressionData)
}

/** The loaded banner whose impressions are watched. */
internal class StaticWaterfallResultProvider(val result: WaterfallResult)

/**
 * Counts a banner's impression once it has been viewable long enough (its viewabilityObserver),
 * unless its network reports the impression itself; then tells the notifier and the listener.
 */
internal class ImpressionNotifier(
    private val uuid: String,
    private val result: WaterfallResult,
    private val adNotifier: DefaultAdNotifier,
    private val adTypeLogger: AdTypeLogger,
) {
    /**
     * Public and read only when the impression is reported, so a value changed after start is the
     * one sent.
     */
    var adSpace: String? = null
    var listener: ImpressionNotifierListener? = null
    /**
     * Stays null when the network counts the impression.
     */
    var viewabilityObserver: ImpressionTracker? = null

    fun start(viewable: BannerViewable, listener: ImpressionNotifierListener, adSpace: String?, networkImpressionAware: Boolean) {
        this.listener = listener
        this.adSpace = adSpace
        if (networkImpressionAware && result.useNetworkCallback()) return
        viewabilityObserver = ImpressionTracker(uuid).also {
            // Falls back to DEFAULT (1 s) when the result has no viewability config; any result
            // other than Success is ignored.
            it.start(viewable, result.viewabilityConfig ?: ViewabilityConfig.DEFAULT) { impression ->
                if (impression == ImpressionResult.Success) notifyImpression()
            }
        }
    }

    private fun notifyImpression() {
        adTypeLogger.log(Level.INFO) { "(lid:${result.lifecycleId.value}) Banner Impression - ${result.describe()} - AdSpace: $adSpace" }
        adNotifier.updateAdSpace(adSpace)
        // Null info: the impression was measured here, not given by the network.
        adNotifier.notifyImpression(null)
        ImpressionData.from(result.toLoadResult(), result.config.id, adSpace)?.let { listener?.notifyImpression(it) }
    }
}

internal fun interface ImpressionNotifierFactory {
    fun create(uuid: String, result: WaterfallResult, adNotifier: DefaultAdNotifier): ImpressionNotifier
}

internal class DefaultImpressionNotifierFactory(private val adTypeLogger: AdTypeLogger) : ImpressionNotifierFactory {
    override fun create(uuid: String, result: WaterfallResult, adNotifier: DefaultAdNotifier) =
        ImpressionNotifier(uuid, result, adNotifier, adTypeLogger)
}
