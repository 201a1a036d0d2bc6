package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.AdapterEvents
import com.drabenex.xmediator.mediation.AdsThroughXMediator
import com.drabenex.xmediator.mediation.onMain
import com.google.android.gms.ads.MobileAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleAdsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun adManagerAdsLoadAndShowThroughXMediatorAds() = AdsThroughXMediator(activity, "google-app-key").use { sdk ->
        assertEquals(mapOf("GoogleAdManager" to "started"), sdk.networks)
        assertEquals(listOf("device-1"), MobileAds.getRequestConfiguration().testDeviceIds)
        val interstitialLoaded = "interstitial loaded [no-unit:Invalid or missing configuration param: ''., unit:Success]"
        // A dismissed ad's placement loads its next one.
        assertEquals(
            listOf(
                interstitialLoaded, "interstitial showed", "interstitial impression GoogleAdManager", "interstitial dismissed", interstitialLoaded,
                "rewarded loaded [unit:Success]", "rewarded showed", "rewarded impression GoogleAdManager", "rewarded reward", "rewarded dismissed",
                "rewarded loaded [unit:Success]", "banner loaded [unit:Success]",
            ),
            sdk.loadAndShowEach()
        )
    }

    @Test
    fun aBidLoadsTheAdThatOneAdapterOfTheBidShows() {
        val network = XMediatorGoogleAdsClientBiddingNetwork()
        val bidder = BidderConfiguration(BidSlot(AdType.REWARDED, "gam/bid"), ConsentConfiguration(true, false, null))
        val (bid, first, second) = onMain {
            network.initialize(mapOf("test" to "true"), activity.application, WeakReference(activity))
            val bid = network.createVideoBidderAdapter(bidder).value!!.getBids().value!!
            val params = bid.localParams + ("sub-network-name" to "AdMob")
            Triple(bid, network.createRewardedAdapter(params, activity.application, WeakReference(activity)).value!!,
                network.createRewardedAdapter(params, activity.application, WeakReference(activity)).value!!)
        }

        assertEquals("gam/bid", bid.localParams["google-placement-id"])
        assertEquals(listOf("loaded AdMob", "showed", "impression", "reward", "dismissed"), AdapterEvents().loadAndShow(first, activity))
        assertEquals(listOf("failed ${AdapterLoadError.RequestFailed(errorName = "ALREADY_USED")}"), AdapterEvents().loadAndShow(second, activity))
        assertEquals(error(AdapterLoadError.RequestFailed(100001)), onMain { network.createRewardedAdapter(emptyMap(), activity.application, WeakReference(activity)) })
    }

    @Test
    fun theUmpProviderShowsThePrivacyForm() {
        var answer: Any? = "none"
        XMediatorAds.CMPProvider.showPrivacyForm(activity) { answer = it }
        com.drabenex.xmediator.mediation.idleUntil { answer != "none" }

        assertEquals(null, answer)
        assertEquals(true, XMediatorAds.CMPProvider.isPrivacyFormAvailable(activity))
    }
}
