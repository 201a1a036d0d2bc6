package com.drabenex.xmediator.mediation

import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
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
    private val run = NetworkAdsRun("networks.json")

    @After
    fun tearDown() = run.stop()

    @Test
    fun bothPangleNetworksInitializeAndLoadAndShowEachAdType() {
        assertEquals(listOf(true, true), run.start("pangle-app").networks.map { it is NetworkInitResult.Success })

        run.loadAndShowEach()
        run.loadAndShowEach("c2s-")

        // An instance without its placement id fails as an invalid configuration; the next loads.
        val interstitial = "no-placement:Invalid or missing configuration param: ''., pangle-interstitial:Success"
        assertEquals(
            eventsOfEachAd("Pangle", interstitial, "pangle-rewarded:Success", "pangle-banner:Success") +
                eventsOfEachAd("Pangle C2S", "980088188:Success", "980088192:Success", "980099802:Success", "c2s-"),
            run.events
        )
    }
}
