/*
 * Runs the two Google networks through a NetworkAdsRun configured from adapters-1.json. The first
 * test checks that GoogleAdManager and GoogleBidding both start and that the configured test
 * device reached MobileAds. It then checks the events of two load-and-show passes: a plain pass,
 * and a pass over placements prefixed "bid-". The second test opens the privacy form through the
 * CMP provider and idles until its callback answers.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Application
import com.drabenex.xmediator.mediation.NetworkAdsRun
import com.drabenex.xmediator.mediation.byName
import com.drabenex.xmediator.mediation.eventsOfEachAd
import com.drabenex.xmediator.mediation.idleUntil
import com.google.android.gms.ads.MobileAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleAdsTest {
    private val run = NetworkAdsRun("adapters-1.json")
    private val activity = run.activity

    @After
    fun tearDown() = run.stop()

    /** The client-bidding network's instances load the ad their bid loaded. */
    @Test
    fun adManagerAndClientBiddingAdsLoadAndShowThroughXMediatorAds() {
        assertEquals(mapOf("GoogleAdManager" to "started", "GoogleBidding" to "started"), run.start("google-app-key").byName())
        assertEquals(listOf("device-1"), MobileAds.getRequestConfiguration().testDeviceIds)
        run.loadAndShowEach()
        run.loadAndShowEach("bid-")
        // The expected lists follow the order of the two passes. GoogleAdManager's interstitial
        // shows a "no-unit" instance failing on an empty param before the "unit" instance
        // succeeds.
        assertEquals(
            eventsOfEachAd("GoogleAdManager", "no-unit:Invalid or missing configuration param: ''., unit:Success", "unit:Success", "unit:Success") +
                eventsOfEachAd("GoogleBidding", "gam/bid-i:Success", "gam/bid-r:Success", "gam/bid-b:Success", "bid-"),
            run.events
        )
    }

    @Test
    fun theUmpProviderShowsThePrivacyForm() {
        // The sentinel "none" differs from null, so idleUntil can tell a callback that has not run
        // from one that answered null, which is the expected answer.
        var answer: Any? = "none"
        XMediatorAds.CMPProvider.showPrivacyForm(activity) { answer = it }
        idleUntil { answer != "none" }

        assertEquals(null, answer)
        assertEquals(true, XMediatorAds.CMPProvider.isPrivacyFormAvailable(activity))
    }
}
