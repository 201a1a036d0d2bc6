/*
 * Fans banner events out to every registered BannerAds.Listener. Adding, removing and dispatching
 * are all launched as coroutines on mainContext, so set changes and iteration happen on that
 * context in the order it runs them. Each call returns before its work has happened.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BannerEventNotifier(
    private val mainContext: CoroutineContext = Dispatchers.Main,
) : BannerAds.Listener {
    /**
     * Being a set, adding the same listener twice leaves one entry, so it gets each event once.
     */
    internal val listeners = mutableSetOf<BannerAds.Listener>()

    /**
     * Each call launches in a new scope over mainContext and returns at once, without waiting for
     * the block.
     */
    private fun runOnMainThread(block: () -> Unit) {
        CoroutineScope(mainContext).launch { block() }
    }

    fun addListener(listener: BannerAds.Listener) {
        runOnMainThread { listeners.add(listener) }
    }

    fun removeListener(listener: BannerAds.Listener) {
        runOnMainThread { listeners.remove(listener) }
    }

    override fun onClicked(placementId: String) {
        runOnMainThread { listeners.forEach { it.onClicked(placementId) } }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }
    }
}
