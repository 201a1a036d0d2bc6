package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Reports the outcome of an adapter's ad load: success through either onLoaded form, failure
 * through onFailedToLoad.
 */
interface LoadableListener {

    /**
     * Convenience method, equivalent to [onLoaded] with null creativeId.
     */
    fun onLoaded(creativeId: String? = null)

    /**
     * Callback to trigger once the ad has been loaded, before the load displays.
     *
     * @param info an [AdapterLoadInfo] object wrapping information about this ad, like creativeId or extras.
     */
    fun onLoaded(info: AdapterLoadInfo)

    /**
     * Callback to trigger when an [Error] occurs during an ad loading procedure.
     *
     * @param adapterLoadError the error that occurred during the ad loading procedure.
     */
    fun onFailedToLoad(adapterLoadError: AdapterLoadError)
}
