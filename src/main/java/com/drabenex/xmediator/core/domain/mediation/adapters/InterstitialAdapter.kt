/*
 * Base class for interstitial adapters that wraps subclass hooks: load records the load request
 * and then calls onLoad, destroy calls onDestroy only after such a request, and show turns any
 * exception from onShowed into a logged warning plus a ShowFailed report.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

abstract class InterstitialAdapter: Loadable, Showable {

    /**
     * This is set before onLoad runs, so an adapter whose onLoad throws still gets onDestroy.
     */
    private val loaded = AtomicBoolean(false)
    /**
     * Tags this instance's warnings so logs from separate adapters can be told apart.
     */
    private val shortId = UUID.randomUUID().short()

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    abstract fun onLoad()
    abstract fun onShowed(activity: Activity)
    abstract fun onDestroy()

    override fun load() {
        loaded.set(true)
        onLoad()
    }

    override fun destroy() {
        // Only adapters that were asked to load need cleanup
        if (loaded.get()) {
            onDestroy()
        }
    }

    override fun show(activity: Activity) {
        try {
            onShowed(activity)
        } catch (e: Exception) {
            logWarning { "Show exception: ${e.message}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "show_exception"))
        }
    }

    private fun logWarning(message: () -> String) {
        XMediatorLogger.warning {
            "(InterstitialAdapter: $shortId) ${message()}"
        }
    }
}
