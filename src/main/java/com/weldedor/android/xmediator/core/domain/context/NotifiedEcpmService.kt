/*
 * Routes eCPM values to at most one callback per placement id. subscribe registers or replaces the
 * callback, notifiedUpdate calls it if present and otherwise drops the value, and unsubscribe
 * removes it.
 */
package com.weldedor.android.xmediator.core.domain.context

import java.util.concurrent.ConcurrentHashMap

class NotifiedEcpmService(private val mutableMap:
                                   ConcurrentHashMap<String, (ecpm: Float) -> Unit> = ConcurrentHashMap()) {
    fun subscribe(placementId: String, function: (ecpm: Float) -> Unit) {
        mutableMap[placementId] = function
    }

    fun notifiedUpdate(placementId: String, ecpm: Float) {
        mutableMap[placementId]?.invoke(ecpm)
    }

    fun unsubscribe(placementId: String) {
        mutableMap.remove(placementId)
    }
}
