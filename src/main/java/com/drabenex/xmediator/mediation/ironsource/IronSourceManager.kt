package com.drabenex.xmediator.mediation.ironsource

import java.lang.ref.WeakReference

// Keeps at most one weakly referenced listener per ironSource instance id.
internal abstract class IronSourceManager<T> {

    /**
     * Weak values let an entry lapse once its listener is collected. hasActiveListener then
     * reports the id as free, and tryRegister overwrites the stale entry.
     */
    private val listeners = hashMapOf<String, WeakReference<T>>()

    private fun hasActiveListener(instanceId: String) = listeners[instanceId]?.get() != null

    private fun isSameListener(instanceId: String, listener: T) = listeners[instanceId]?.get() === listener

    private fun putListener(instanceId: String, listener: T) {
        listeners[instanceId] = WeakReference(listener)
    }

    fun getListener(instanceId: String): T? {
        return listeners[instanceId]?.get()
    }

    // Returns false while another live listener is registered for the instance id.
    @Synchronized
    fun tryRegister(instanceId: String, listener: T): Boolean {
        return if (hasActiveListener(instanceId)) {
            false
        } else {
            putListener(instanceId, listener)
            true
        }
    }

    @Synchronized
    fun unregister(instanceId: String, listener: T) {
        // Compares by identity, so an unregister from an older adapter never removes a newer
        // adapter's listener for the same id.
        if (isSameListener(instanceId, listener)) {
            listeners.remove(instanceId)
        }
    }
}
