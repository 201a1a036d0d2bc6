/*
 * Handles the loads that follow when the network refreshes a shown banner on its own. Each success
 * gets a new lifecycle id and is sent to the notifier service. It then swaps the adapter's current
 * view into the banner and is reported to the listener. A failure is logged and reported as no
 * fill.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * The loads of a banner whose network refreshes it by itself: each new ad gets a lifecycle of its
 * own and is reported as loaded.
 */
internal class NetworkAutorefreshLoadListener(
    private val banner: Banner,
    private val adapter: BannerAdapter,
    private val result: WaterfallResult,
    private val adTypeLogger: AdTypeLogger,
    private val notifierService: NotifierService,
    private val adLifecycleFactory: AdLifecycleFactory,
) : LoadableListener {
    /**
     * Callers that have only a creative id go through the AdapterLoadInfo overload.
     */
    override fun onLoaded(creativeId: String?) = onLoaded(AdapterLoadInfo(creativeId))

    override fun onLoaded(info: AdapterLoadInfo) {
        // Copied with a fresh lifecycle id so this refresh is tracked apart from the original
        // load; result itself keeps the first id.
        val refreshed = result.copy(lifecycleId = adLifecycleFactory.create())
        adTypeLogger.log(Level.INFO) { "Network refreshed the banner (lid:${refreshed.lifecycleId.value})" }
        notifierService.notify("load", refreshed) { "network autorefresh" }
        banner.showView(adapter.view)
        banner.listener?.onLoaded(refreshed.toLoadResult())
    }

    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
        adTypeLogger.log(Level.WARN) { "Network refresh failed: ${adapterLoadError.message}" }
        // Any adapter error becomes NoFill, reported with the original result's load data.
        banner.listener?.onFailedToLoad(LoadError.NoFill, result.toLoadResult())
    }
}
