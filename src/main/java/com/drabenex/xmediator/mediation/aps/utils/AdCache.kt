/*
 * Keeps at most one bid response per slot id in a thread-safe map and logs every read hit, removal
 * and store. get peeks without consuming, remove takes the response out, and put overwrites any
 * earlier response for the same slot.
 */
package com.drabenex.xmediator.mediation.aps.utils

import com.amazon.device.ads.DTBAdResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

internal class AdCache {
    private val responses: ConcurrentMap<String, DTBAdResponse> = ConcurrentHashMap()

    /**
     * Logs only on a hit; a miss returns null without a log line.
     */
    operator fun get(slotId: String): DTBAdResponse? =
        responses[slotId]?.also {
            XMediatorLogger.info(Category.apsCategoryName) { cachedLogMessage(slotId) }
        }

    fun remove(slotId: String): DTBAdResponse? {
        // The log comes before the removal, so the pull message appears even when nothing was
        // stored for the slot.
        XMediatorLogger.info(Category.apsCategoryName) { pullLogMessage(slotId) }
        return responses.remove(slotId)
    }

    fun put(slotId: String, ad: DTBAdResponse) {
        XMediatorLogger.info(Category.apsCategoryName) {
            storeLogMessage(slotId)
        }
        responses[slotId] = ad
    }

    private fun cachedLogMessage(slotId: String) = "AdCache returning cached ad result for $slotId"

    private fun pullLogMessage(slotId: String) = "AdCache pulling ad result for $slotId"

    private fun storeLogMessage(slotId: String) = "AdCache storing ad result for $slotId"
}
