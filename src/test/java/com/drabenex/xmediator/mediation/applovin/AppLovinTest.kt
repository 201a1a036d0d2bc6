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
import com.drabenex.xmediator.mediation.AdsThroughXMediator
import com.drabenex.xmediator.mediation.eventsOfEachAd
import com.drabenex.xmediator.mediation.onMain
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLovinTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val invalid = "Invalid or missing configuration param: ''."

    @Test
    fun zoneAdsLoadAndShowThroughXMediatorAds() = AdsThroughXMediator(activity, "applovin-app-key").use { sdk ->
        assertEquals(mapOf("AppLovin" to "started", "NoKey" to invalid), sdk.networks)
        assertEquals(eventsOfEachAd("AppLovin", invalid), sdk.loadAndShowEach())
    }

    /** The bidding network's instances load the ad their bid loaded. */
    @Test
    fun maxPostbidAndBiddingAdsLoadAndShowThroughXMediatorAds() = AdsThroughXMediator(activity, "max-app-key").use { sdk ->
        assertEquals(mapOf("MaxPostbid" to "started", "MaxBidding" to "started"), sdk.networks)
        assertEquals(eventsOfEachAd("MaxPostbid", invalid), sdk.loadAndShowEach())
        assertEquals(eventsOfEachAd("MaxBidding"), sdk.loadAndShowEach("bid-"))
    }

    @Test
    fun aMaxBidWithoutEcpmCountsOnlyWhereTheNetworkAcceptsIt() {
        val network = XMediatorMaxMediationNetwork()
        val bidder = BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "max-bid"), ConsentConfiguration(true, false, null))
        fun bid(params: Map<String, Any>) = onMain {
            network.initialize(params, activity.application, WeakReference(activity))
            network.createInterstitialBidderAdapter(bidder).value!!.getBids()
        }

        assertEquals(error(AdapterLoadError.RequestFailed(errorName = "NO_ECPM", reason = "max-bid has no eCPM")), bid(mapOf("sdk_key" to "key-1")))
        assertNull(bid(mapOf("sdk_key" to "key-1", "adapter_max_accept_no_ecpm" to true)).value!!.ecpm)
    }
}
