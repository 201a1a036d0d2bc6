/*
 * Keeps PrebidMobileParams in a thread-safe, process-wide map keyed by log tag; params must be
 * stored before the render activity starts, because its onCreate reads them by that tag.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.activity

import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import java.util.concurrent.ConcurrentHashMap

object ParamsCache {
    private val params = ConcurrentHashMap<String, PrebidMobileParams>()
    fun storeParams(logTag: String, prebidMobileParams: PrebidMobileParams) {
        params[logTag] = prebidMobileParams
    }

    fun getParams(key: String): PrebidMobileParams? {
        return params[key]
    }

    fun removeParams(logTag: String) {
        params.remove(logTag)
    }
}
