/*
 * Adapts a Vungle banner to the mediator's BannerAdapter. load picks a context and maps the
 * mediator's banner size, then creates a BannerAd with the shared listener and starts it with the
 * bid's markup. The listener then sets view and relays load, impression and click events to
 * loadListener and showListener. destroy finishes the ad and clears the view.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.Vungle
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * Loads one Vungle banner per load; its view is handed out once loaded. Vungle reports the
 * impression itself.
 */
internal class VungleBannerAdapter(
    private val activityReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = true

    private var bannerAd: BannerAd? = null

    /**
     * One listener object serves every BannerAd this adapter creates, so events from any of them
     * write to the same view and listeners.
     */
    private val bannerListener = object : BannerAdListener {

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.Vungle) { "Banner.Loaded for: ${baseAd.placementId}, creativeId: ${baseAd.creativeId}" }
            // The cast holds because load attaches this listener only to BannerAd instances.
            view = (baseAd as BannerAd).getBannerView()
            // The creative id is passed as the load info.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.Vungle) { "Banner.LoadOnError: Code ${adError.code} - ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.code, reason = adError.errorMessage))
        }

        override fun onAdImpression(baseAd: BaseAd) {
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            showListener?.onClicked()
        }

        // Playback events carry nothing that the banner adapter reports.
        override fun onAdStart(baseAd: BaseAd) = Unit
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) = Unit
        override fun onAdEnd(baseAd: BaseAd) = Unit
        override fun onAdLeftApplication(baseAd: BaseAd) = Unit
    }

    override fun load() {
        // The flag forces the application context; otherwise the activity is used while it is
        // still alive.
        val context = if (loadParams.useApplicationContextForBanner) application else activityReference.get() ?: application
        // For example, BannerSize.Tablet asks Vungle for a leaderboard.
        val size = when (bannerSize) {
            BannerSize.Phone -> BannerAdSize.BANNER
            BannerSize.Tablet -> BannerAdSize.BANNER_LEADERBOARD
            BannerSize.Mrec -> BannerAdSize.VUNGLE_MREC
        }
        // The listener is attached before load, so no load outcome arrives before it is in place.
        bannerAd = BannerAd(context, loadParams.placementId, size).apply {
            setAdListener(bannerListener)
            load(loadParams.adMarkup)
        }
    }

    override fun destroy() {
        // After finishAd the references are dropped, so a later load starts from a new BannerAd.
        bannerAd?.finishAd()
        bannerAd = null
        view = null
    }
}
