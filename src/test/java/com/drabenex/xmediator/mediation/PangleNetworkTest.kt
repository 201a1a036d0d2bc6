package com.drabenex.xmediator.mediation

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pangle, through its mediation network and its client-bidding (C2S) network. */
@RunWith(RobolectricTestRunner::class)
class PangleNetworkTest : NetworkAdsTest("pangle-app") {

    @Test
    fun bothPangleNetworksInitializeAndLoadAndShowEachAdType() {
        assertEquals(listOf(true, true), mediation!!.networks.map { it is NetworkInitResult.Success })

        // An instance without its placement id fails as an invalid configuration; the next loads.
        assertEquals(
            listOf("loaded [no-placement:Invalid or missing configuration param: ''., pangle-interstitial:loaded]", "showed", "impression Pangle", "dismissed"),
            showInterstitial("interstitial").take(4)
        )
        assertEquals(listOf("loaded [pangle-rewarded:loaded]", "showed", "impression Pangle", "reward", "dismissed"), showRewarded("rewarded").take(5))
        assertEquals(1, (loadBanner("banner").view as ViewGroup).childCount)
        assertEquals("loaded [pangle-banner:loaded]", events.removeAt(0))

        assertEquals(listOf("loaded [980088188:loaded]", "showed", "impression Pangle C2S", "dismissed"), showInterstitial("c2s-interstitial").take(4))
        assertEquals(listOf("loaded [980088192:loaded]", "showed", "impression Pangle C2S", "reward", "dismissed"), showRewarded("c2s-rewarded").take(5))
        assertEquals(1, (loadBanner("c2s-banner").view as ViewGroup).childCount)
        assertEquals("loaded [980099802:loaded]", events.removeAt(0))
    }
}
