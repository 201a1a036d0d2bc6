/*
 * Runs Pangle's mediation network and its client-bidding network against the "networks.json"
 * backend. The first test starts the "pangle-app" key and drives each ad type through
 * NetworkAdsRun twice, once plain and once with the "c2s-" prefix. The second builds adapters
 * directly and records, at the moment each reports its load, whether it is ready.
 */
package com.drabenex.xmediator.mediation

import android.app.Application
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pangle, through its mediation network and its client-bidding (C2S) network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PangleNetworkTest {
    /**
     * The run's init resets the locator and points the hosts at its backend.
     */
    private val run = NetworkAdsRun("networks.json")

    @After
    fun tearDown() = run.stop()

    @Test
    fun bothPangleNetworksInitializeAndLoadAndShowEachAdType() {
        // Two networks must be reported, and both must have started.
        assertEquals(listOf(true, true), run.start("pangle-app").networks.map { it is NetworkInitResult.Success })

        run.loadAndShowEach()
        // The prefix selects the C2S placements, whose events then start with "c2s-".
        run.loadAndShowEach("c2s-")

        // An instance without its placement id fails as an invalid configuration; the next loads.
        val interstitial = "no-placement:Invalid or missing configuration param: ''., pangle-interstitial:Success"
        // The expected list is the mediation network's sequence followed by the C2S one, in run
        // order.
        assertEquals(
            eventsOfEachAd("Pangle", interstitial, "pangle-rewarded:Success", "pangle-banner:Success") +
                eventsOfEachAd("Pangle C2S", "980088188:Success", "980088192:Success", "980099802:Success", "c2s-"),
            run.events
        )
    }

    @Test
    fun aPangleAdIsReadyWhenItsLoadIsReported() {
        // Started first so the Pangle SDK is initialized before the adapters call it.
        run.start("pangle-app")
        // A failed parse makes the cast throw.
        val params = (PangleLoadParams.fromParams(mapOf("placement_id" to "980088188")) as Either.Success).value
        val banner = PangleBannerAdapter(params, BannerSize.Phone)
        val interstitial = PangleInterstitialAdapter(params)
        val readyAtLoad = mutableListOf<Boolean>()
        // Readiness is sampled inside the load callback, not afterwards.
        banner.loadListener = onLoaded { readyAtLoad += banner.view != null }
        interstitial.loadListener = onLoaded { readyAtLoad += interstitial.isReady() }
        banner.load()
        interstitial.load()
        // The C2S render needs an ad already loaded, so a 320x50 banner is loaded straight from
        // Pangle and handed to it.
        PAGBannerAd.loadAd("980099802", PAGBannerRequest(PAGBannerSize(320, 50)), object : PAGBannerAdLoadListener {
            override fun onAdLoaded(ad: PAGBannerAd) {
                val render = PangleBannerC2SRender(ad)
                render.loadListener = onLoaded { readyAtLoad += render.view != null }
                render.load()
            }
            // Errors are ignored, so a failed load leaves two entries; idleUntil then stops at its
            // ten-second deadline and the assertion fails.
            override fun onError(code: Int, message: String?) = Unit
        })
        idleUntil { readyAtLoad.size == 3 }

        assertEquals(listOf(true, true, true), readyAtLoad)
    }

    /**
     * Both onLoaded overloads run the check; failures record nothing.
     */
    private fun onLoaded(check: () -> Unit) = object : LoadableListener {
        override fun onLoaded(creativeId: String?) = check()
        override fun onLoaded(info: AdapterLoadInfo) = check()
        override fun onFailedToLoad(adapterLoadError: AdapterLoadError) = Unit
    }
}
