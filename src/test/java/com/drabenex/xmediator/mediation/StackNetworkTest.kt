package com.drabenex.xmediator.mediation

import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stack (BidMachine): each ad is won in the network's own auction, then shown from the won request. */
@RunWith(RobolectricTestRunner::class)
class StackNetworkTest : NetworkAdsTest("stack-app") {

    @Test
    fun stackInitializesAndItsAuctionsLoadAndShowEachAdType() {
        assertTrue(mediation!!.networks.single() is NetworkInitResult.Success)

        assertEquals(listOf("loaded [stack-interstitial:loaded]", "showed", "impression Stack", "dismissed"), showInterstitial("interstitial").take(4))
        assertEquals(listOf("loaded [stack-rewarded:loaded]", "showed", "impression Stack", "reward", "dismissed"), showRewarded("rewarded").take(5))
        val banner = loadBanner("banner")
        assertEquals("loaded [stack-banner:loaded]", events.first())
        assertEquals(1, (banner.view as android.view.ViewGroup).childCount)
    }
}
