package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.mediation.AdsThroughXMediator
import com.drabenex.xmediator.mediation.eventsOfEachAd
import com.drabenex.xmediator.mediation.idleUntil
import com.google.android.gms.ads.MobileAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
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

    /** The client-bidding network's instances load the ad their bid loaded. */
    @Test
    fun adManagerAndClientBiddingAdsLoadAndShowThroughXMediatorAds() = AdsThroughXMediator(activity, "google-app-key").use { sdk ->
        assertEquals(mapOf("GoogleAdManager" to "started", "GoogleBidding" to "started"), sdk.networks)
        assertEquals(listOf("device-1"), MobileAds.getRequestConfiguration().testDeviceIds)
        assertEquals(eventsOfEachAd("GoogleAdManager", "Invalid or missing configuration param: ''."), sdk.loadAndShowEach())
        assertEquals(eventsOfEachAd("GoogleBidding"), sdk.loadAndShowEach("bid-"))
    }

    @Test
    fun theUmpProviderShowsThePrivacyForm() {
        var answer: Any? = "none"
        XMediatorAds.CMPProvider.showPrivacyForm(activity) { answer = it }
        idleUntil { answer != "none" }

        assertEquals(null, answer)
        assertEquals(true, XMediatorAds.CMPProvider.isPrivacyFormAvailable(activity))
    }
}
