/*
 * Starts Stack with the "stack-app" key against the "networks.json" backend and drives each ad
 * type once through NetworkAdsRun. It then requires the standard event sequence, with every
 * instance succeeding and naming its creative.
 */
package com.drabenex.xmediator.mediation

import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Stack (BidMachine): each ad is won in the network's own auction, then shown from the won request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StackNetworkTest {
    private val run = NetworkAdsRun("networks.json")

    @After
    fun tearDown() = run.stop()

    @Test
    fun stackInitializesAndItsAuctionsLoadAndShowEachAdType() {
        // Exactly one network must be reported, and it must have started.
        assertTrue(run.start("stack-app").networks.single() is NetworkInitResult.Success)

        run.loadAndShowEach()

        // "with creative" appears only when a Success carried a non-null creativeId.
        assertEquals(eventsOfEachAd("Stack", "stack-interstitial:Success with creative", "stack-rewarded:Success with creative", "stack-banner:Success with creative"), run.events)
    }
}
