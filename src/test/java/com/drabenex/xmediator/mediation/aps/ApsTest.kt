/*
 * Tests the APS network in two ways. One test goes through a NetworkAdsRun configured from
 * adapters-1.json: it starts the SDK, loads and shows each ad type, and compares the recorded
 * events. The other test calls XMediatorApsMediationNetwork directly on the main thread. It
 * initializes the network with MAX as the target mediation, takes an interstitial bid, checks that
 * the bid is handed to MaxMediationAPS, and checks that a child-directed rewarded request is
 * refused. Each test stops the run in tearDown.
 */
package com.drabenex.xmediator.mediation.aps

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import com.drabenex.xmediator.mediation.NetworkAdsRun
import com.drabenex.xmediator.mediation.byName
import com.drabenex.xmediator.mediation.eventsOfEachAd
import com.drabenex.xmediator.mediation.onMain
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own run, activity and
     * network.
     */
    private val run = NetworkAdsRun("adapters-1.json")
    private val activity: Activity = run.activity
    private val network = XMediatorApsMediationNetwork()
    /**
     * Passed as the consent of the bidder configuration that builds the MAX-bound bid.
     */
    private val consent = ConsentConfiguration(true, false, null)

    /**
     * Network calls go through onMain so they run on the main thread, as they would in the app.
     */
    private fun initialize(params: Map<String, Any>) = onMain { network.initialize(params, activity.application, WeakReference(activity)) }

    @After
    fun tearDown() = run.stop()

    /** Its instances load the ad their bid won (a rewarded slot bids for a video). */
    @Test
    fun bidAdsLoadAndShowThroughXMediatorAds() {
        assertEquals(mapOf("APS" to "started"), run.start("aps-app-key").byName())
        run.loadAndShowEach()
        assertEquals(eventsOfEachAd("APS", "slot-i:Success", "slot-r:Success", "slot-b:Success"), run.events)
    }

    @Test
    fun forMaxABidGoesToMaxsApsHandOffAndChildDirectedRequestsGetNone() {
        initialize(mapOf("app_id" to "aps-1", "target_mediation" to "MAX"))
        // Each !! fails the test with a NullPointerException if creating the adapter or getting
        // bids returns an error instead of a value.
        val bid = onMain { network.createInterstitialBidderAdapter(BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "slot-m"), consent)).value!!.getBids().value!! }

        assertEquals(mapOf("key_slot_id" to "slot-m"), bid.localParams)
        // The bid's response is kept for MaxMediationAPS under the slot id, so it can be taken
        // back by "slot-m".
        assertEquals("amazon_ad_response", MaxMediationAPS.popResponseFor("slot-m")?.first)
        // The child-directed flag makes createRewardedAdapter return an error result rather than
        // throw, and the error carries code, name and message.
        assertEquals(
            error(AdapterLoadError.RequestFailed(100200, "coppa_not_supported", "Is child directed set to true but not supported by the network")),
            onMain { network.createRewardedAdapter(mapOf("com_weldedor_xmediator_is_child_directed" to true), activity.application, WeakReference(activity)) }
        )
    }
}
