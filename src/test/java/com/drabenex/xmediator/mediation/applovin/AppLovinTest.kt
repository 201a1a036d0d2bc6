package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.AdapterEvents
import com.drabenex.xmediator.mediation.AdsThroughXMediator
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

    private fun expectedEvents(network: String, failed: String) = listOf(
        "interstitial loaded [$failed, Success]", "interstitial showed", "interstitial impression $network", "interstitial dismissed",
        "interstitial loaded [$failed, Success]",
        "rewarded loaded [Success]", "rewarded showed", "rewarded impression $network", "rewarded reward", "rewarded dismissed",
        "rewarded loaded [Success]", "banner loaded [Success]",
    )

    private fun List<String>.withoutInstanceIds() = map { it.replace(Regex("[\\w-]+:(?=[A-Z])"), "") }

    @Test
    fun zoneAdsLoadAndShowThroughXMediatorAds() = AdsThroughXMediator(activity, "applovin-app-key").use { sdk ->
        assertEquals(mapOf("AppLovin" to "started", "NoKey" to "Invalid or missing configuration param: ''."), sdk.networks)
        assertEquals(expectedEvents("AppLovin", "Invalid or missing configuration param: ''."), sdk.loadAndShowEach().withoutInstanceIds())
    }

    @Test
    fun maxPostbidAdsLoadAndShowThroughXMediatorAds() = AdsThroughXMediator(activity, "max-app-key").use { sdk ->
        assertEquals(mapOf("MaxPostbid" to "started"), sdk.networks)
        assertEquals(expectedEvents("MaxPostbid", "Invalid or missing configuration param: ''."), sdk.loadAndShowEach().withoutInstanceIds())
    }

    @Test
    fun aMaxBidWithoutEcpmCountsOnlyWhereTheNetworkAcceptsIt() {
        val network = XMediatorMaxMediationNetwork()
        val consent = ConsentConfiguration(true, false, null)
        fun bid(params: Map<String, Any>) = onMain {
            network.initialize(params, activity.application, WeakReference(activity))
            network.createInterstitialBidderAdapter(BidderConfiguration(BidSlot(AdType.INTERSTITIAL, "max-bid"), consent)).value!!.getBids()
        }

        assertEquals(error(AdapterLoadError.RequestFailed(errorName = "NO_ECPM", reason = "max-bid has no eCPM")), bid(mapOf("sdk_key" to "key-1")))
        val accepted = bid(mapOf("sdk_key" to "key-1", "adapter_max_accept_no_ecpm" to true)).value!!
        assertNull(accepted.ecpm)
        val adapter = onMain { network.createInterstitialAdapter(accepted.localParams, activity.application, WeakReference(activity)).value!! }
        assertEquals(listOf("loaded", "showed", "impression", "dismissed"), AdapterEvents().loadAndShow(adapter, activity))

        val banner = onMain {
            network.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "max-banner"), consent, BannerSize.Phone)).value!!.getBids().value!!
                .let { network.createBannerAdapter(BannerSize.Phone, it.localParams, activity.application, WeakReference(activity)).value!! }
        }
        assertEquals(listOf("loaded"), AdapterEvents().load(banner))
        assertEquals(1, (banner.view as ViewGroup).childCount)
    }
}
