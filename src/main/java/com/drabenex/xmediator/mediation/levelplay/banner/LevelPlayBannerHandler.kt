/*
 * Routes impression data to the banner adapter that loaded it: adapters register by auction id,
 * and onImpression removes and notifies the matching one.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import com.ironsource.mediationsdk.impressionData.ImpressionData
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object LevelPlayBannerHandler {

    // Loaded banner adapters keyed by auction id, used to route impression data back to them
    private var adapters = ConcurrentHashMap<String, WeakReference<LevelPlayBannerAdapter>>()

    fun register(auctionId: String, adapter: LevelPlayBannerAdapter) {
        adapters[auctionId] = WeakReference(adapter)
    }

    fun unregister(adapter: LevelPlayBannerAdapter) {
        // Matches by equality against each live reference; entries whose adapter was already
        // collected are left in place.
        adapters.forEach { (auctionId, weakAdapter) ->
            if (weakAdapter.get() == adapter) adapters.remove(auctionId)
        }
    }

    fun onImpression(impressionData: ImpressionData) {
        adapters.remove(impressionData.auctionId)?.get()?.onImpression(impressionData)
    }
}
