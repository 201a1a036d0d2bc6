/*
 * Wraps one Vungle interstitial for the mediation layer. onLoad builds an InterstitialAd, attaches
 * interstitialListener and starts the load. The listener turns Vungle callbacks into calls on the
 * base class's loadListener and showListener. isReady and onShowed only act once onLoad has
 * created an ad. onDestroy detaches the listener and drops the ad, after which both act as if
 * nothing was loaded.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.Vungle
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * Loads and plays one Vungle interstitial per load, as VungleRewardedAdapter does without the
 * reward.
 */
internal class VungleInterstitialAdapter(
    private val activityReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams
) : InterstitialAdapter() {

    /**
     * Null until onLoad runs and again after onDestroy.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * One listener object is shared by every ad this adapter creates.
     */
    private val interstitialListener = object : InterstitialAdListener {

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.Vungle) { "Interstitial.Loaded for: ${baseAd.placementId}, creativeId: ${baseAd.creativeId}" }
            // The creative id is the only load detail passed on; with no load listener set, the
            // event is dropped.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.Vungle) { "Interstitial.LoadOnError: Code ${adError.code} - ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.code, reason = adError.errorMessage))
        }

        override fun onAdImpression(baseAd: BaseAd) {
            showListener?.onNetworkImpression()
        }

        override fun onAdStart(baseAd: BaseAd) {
            showListener?.onShowed()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.Vungle) { "Interstitial.ShowOnError: Code ${adError.code} - ${adError.errorMessage}" }
            // Only the code reaches the show error; the message is just logged.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.code))
        }

        override fun onAdEnd(baseAd: BaseAd) {
            showListener?.onDismissed()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            showListener?.onClicked()
        }

        // Leaving the application is not reported to the mediation layer.
        override fun onAdLeftApplication(baseAd: BaseAd) = Unit
    }

    /**
     * False when no ad exists yet, otherwise whatever the SDK ad reports.
     */
    override fun isReady() = interstitialAd?.canPlayAd() ?: false

    override fun onDestroy() {
        interstitialAd?.setAdListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        // The application context is used when the flag is set, and as a fallback when the
        // activity is gone.
        val context = if (loadParams.useApplicationContextForFullscreen) application else activityReference.get() ?: application
        interstitialAd = InterstitialAd(context, loadParams.placementId).apply {
            // The listener is attached before load so the load result callback has somewhere to
            // go.
            setAdListener(interstitialListener)
            load(loadParams.adMarkup)
        }
    }

    override fun onShowed(activity: Activity) {
        // Does nothing when no ad was loaded; show events then come back through
        // interstitialListener.
        interstitialAd?.play()
    }
}
