/*
 * Adapts an Interstitial ad to the FullscreenWrapper contract for one placement id. On
 * construction it attaches a listener that relays each ad callback to two places: the
 * AutoLoadingFullscreenListener gets lifecycle signals without the placement id, and the
 * FullscreenEventNotifier gets them tagged with placementId. Where a callback goes to both, the
 * auto-loading listener is called first. destroy, isReady and load pass straight through to the
 * wrapped ad.
 */
package com.weldedor.android.xmediator.core.fullscreen.interstitial

import android.app.Activity

import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper

class InterstitialWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>,
    override val ad: Interstitial
) : FullscreenWrapper<Interstitial> {

    init {
        // The listener is set in init, so the relay is in place before any caller can load or show
        // through this wrapper.
        ad.setListener(
            object : Interstitial.Listener {

                override fun onClicked() {
                    eventNotifier.onClicked(placementId)
                }

                override fun onDismissed() {
                    autoLoadingFullscreenListener.onDismissed()
                    eventNotifier.onDismissed(placementId)
                }

                // A load failure reaches only the auto-loading listener; the error and the partial
                // result are dropped, and the notifier gets no call.
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                    autoLoadingFullscreenListener.onFailedToLoad()
                }

                override fun onFailedToShow(showError: ShowError) {
                    autoLoadingFullscreenListener.onFailedToShow()
                    eventNotifier.onFailedToShow(placementId, showError)
                }

                override fun onImpression(impressionData: ImpressionData) {
                    eventNotifier.onImpression(placementId, impressionData)
                }

                override fun onLoaded(loadResult: LoadResult) {
                    autoLoadingFullscreenListener.onLoaded(loadResult)
                    eventNotifier.onLoaded(placementId, loadResult)
                }

                override fun onShowed() {
                    eventNotifier.onShowed(placementId)
                }
            }
        )
    }

    override fun destroy() {
        ad.destroy()
    }

    override fun isReady(): Boolean = ad.isReady()

    override fun load() = ad.load()

    /**
     * A null adSpace selects the single-argument show overload rather than passing null on.
     */
    override fun show(activity: Activity, adSpace: String?) {
        when {
            adSpace != null -> ad.show(activity, adSpace)
            else -> ad.show(activity)
        }
    }
}
