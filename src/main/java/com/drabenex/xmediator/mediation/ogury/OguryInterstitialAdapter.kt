/*
 * Adapts an Ogury interstitial to the mediation InterstitialAdapter: onLoad creates a new Ogury ad
 * for the derived ad unit, attaches the shared listener and starts loading. The listener passes
 * Ogury callbacks on to the base class's loadListener and showListener, and sorts errors by
 * whether they came from a load or from a show. isReady and onShowed act on the most recently
 * created ad. onDestroy detaches the listener and drops the ad reference, after which isReady
 * returns false and onShowed does nothing.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

class OguryInterstitialAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Context
) : InterstitialAdapter() {

    /**
     * Recomputed on each access. With test set, ad unit "abc" becomes "abc_test"; otherwise the id
     * is used unchanged.
     */
    private val adUnitId: String
        get() = with(loadParams.adunitId) { if (loadParams.test) "${this}_test" else this }

    private var interstitialAd: OguryInterstitialAd? = null

    override fun isReady(): Boolean = interstitialAd?.isLoaded() ?: false

    override fun onDestroy() {
        // The listener is detached before the reference is dropped, so the ad no longer holds this
        // adapter's listener object.
        interstitialAd?.setListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        // The listener is set and the reference stored before load() is called, so isReady already
        // checks the new ad when the load callback arrives.
        adUnitId
            .also { XMediatorLogger.debug(category = Category.oguryCategory) { "Interstitial - Loading adunit $it" } }
            .let { adUnitId -> OguryInterstitialAd(applicationContext, adUnitId) }
            .also { interstitialAd -> interstitialAd.setListener(interstitialListener) }
            .also { interstitialAd -> this.interstitialAd = interstitialAd }
            .also { interstitialAd -> interstitialAd.load() }
    }

    override fun onShowed(activity: Activity) {
        // Does nothing if onLoad has not created an ad or onDestroy has cleared it.
        interstitialAd?.show()
    }

    private val interstitialListener: OguryInterstitialAdListener = object : OguryInterstitialAdListener {
        override fun onAdClicked(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.debug(category = Category.oguryCategory) { "Interstitial - onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.debug(category = Category.oguryCategory) { "Interstitial - onAdClosed" }
            showListener?.onDismissed()
        }

        override fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError) {
            // Only load and show errors reach a listener; an error of any other type is dropped
            // without logging.
            when (error.type) {
                OguryAdError.Type.LOAD_ERROR -> {
                    XMediatorLogger.info(category = Category.oguryCategory) { "Interstitial - load onAdError: ${error.code} - ${error.message}" }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.code))
                }
                OguryAdError.Type.SHOW_ERROR -> {
                    XMediatorLogger.warning(category = Category.oguryCategory) { "Interstitial - show onAdError: ${error.code} - ${error.message}" }
                    showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.code))
                }
                else -> {
                }
            }
        }

        // A single impression callback reports first that the ad was shown and then that the
        // network recorded an impression.
        override fun onAdImpression(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.info(category = Category.oguryCategory) { "Interstitial - onAdImpression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdLoaded(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.info(category = Category.oguryCategory) { "Interstitial - onAdLoaded" }
            loadListener?.onLoaded()
        }
    }
}
