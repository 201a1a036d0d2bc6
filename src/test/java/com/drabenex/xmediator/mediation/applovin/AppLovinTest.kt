/*
 * Runs AppLovin's zone network and its MAX postbid and bidding networks through NetworkAdsRun
 * against the "adapters-1.json" backend, checking start results per network and the full event
 * sequence of each ad type. A separate test builds the MAX network directly, initializes it on the
 * main dispatcher and asks it for an interstitial bid. That test shows that a bid without eCPM
 * fails unless the adapter_max_accept_no_ecpm param allows it.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.NetworkAdsRun
import com.drabenex.xmediator.mediation.byName
import com.drabenex.xmediator.mediation.eventsOfEachAd
import com.drabenex.xmediator.mediation.onMain
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLovinTest {
    private val run = NetworkAdsRun("adapters-1.json")
    private val activity: Activity = run.activity
    /**
     * The message a network or instance reports when a required param is missing.
     */
    private val invalid = "Invalid or missing configuration param: ''."

    @After
    fun tearDown() = run.stop()

    @Test
    fun zoneAdsLoadAndShowThroughXMediatorAds() {
        // "NoKey" lacks its key, so byName gives its failure message instead of "started".
        assertEquals(mapOf("AppLovin" to "started", "NoKey" to invalid), run.start("applovin-app-key").byName())
        run.loadAndShowEach()
        assertEquals(eventsOfEachAd("AppLovin", "no-zone:$invalid, zone:Success", "zone:Success", "zone:Success"), run.events)
    }

    /** The bidding network's instances load the ad their bid loaded. */
    @Test
    fun maxPostbidAndBiddingAdsLoadAndShowThroughXMediatorAds() {
        assertEquals(mapOf("MaxPostbid" to "started", "MaxBidding" to "started"), run.start("max-app-key").byName())
        run.loadAndShowEach()
        // The "bid-" pass drives the bidding network's placements.
        run.loadAndShowEach("bid-")
        assertEquals(
            eventsOfEachAd("MaxPostbid", "no-unit:$invalid, unit:Success", "unit:Success", "unit:Success") +
                eventsOfEachAd("MaxBidding", "max-bid-i:Success", "max-bid-r:Success", "max-bid-b:Success", "bid-"),
            run.events
        )
    }

    @Test
    fun aMaxBidWithoutEcpmCountsOnlyWhereTheNetworkAcceptsIt() {
        // Built directly, not through the SDK start.
        val network = XMediatorMaxMediationNetwork()
        val bidder = BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "max-bid"), ConsentConfiguration(true, false, null))
        // Each call initializes the network with the given params and then asks for bids on the
        // main dispatcher; value!! throws if no adapter was created.
        fun bid(params: Map<String, Any>) = onMain {
            network.initialize(params, activity.application, WeakReference(activity))
            network.createInterstitialBidderAdapter(bidder).value!!.getBids()
        }

        // With only the SDK key, a bid without eCPM fails as RequestFailed NO_ECPM.
        assertEquals(error(AdapterLoadError.RequestFailed(errorName = "NO_ECPM", reason = "max-bid has no eCPM")), bid(mapOf("sdk_key" to "key-1")))
        // With the accept flag set, the same bid succeeds and its ecpm is null.
        assertNull(bid(mapOf("sdk_key" to "key-1", "adapter_max_accept_no_ecpm" to true)).value!!.ecpm)
    }
}
