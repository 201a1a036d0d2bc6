/*
 * Tracks which adapter holds each placement id through weak references, in a concurrent map. An
 * entry stops counting as in use once its adapter is garbage-collected, even without unregister.
 */
package com.drabenex.xmediator.mediation.unity.utils

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class PlacementsInUse<Adapter> {
    private val adaptersByPlacement = ConcurrentHashMap<String, WeakReference<Adapter>>()

    fun register(
        placementId: String,
        adapter: Adapter,
    ) {
        // Overwrites any earlier holder of the same placement.
        adaptersByPlacement[placementId] = WeakReference(adapter)
    }

    fun isInUse(placementId: String): Boolean {
        val usedBy = adaptersByPlacement[placementId]
        return usedBy?.get() != null
    }

    /**
     * Compares with equals, and a collected referent returns false.
     */
    fun isUsedBy(
        placementId: String,
        adapter: Adapter,
    ): Boolean =
        adaptersByPlacement[placementId]?.get() == adapter


    /**
     * Removes the entry whoever registered it.
     */
    fun unregister(placementId: String) {
        adaptersByPlacement.remove(placementId)
    }

}
