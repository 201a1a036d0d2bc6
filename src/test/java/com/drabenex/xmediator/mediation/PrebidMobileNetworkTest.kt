package com.drabenex.xmediator.mediation

import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.mediation.prebid_mobile.activity.PrebidMobileRenderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Prebid Mobile: a bid's markup from the params, fullscreen ads shown by its render activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrebidMobileNetworkTest {
    private val run = NetworkAdsRun("networks.json")

    @After
    fun tearDown() = run.stop()

    /** What Android does with the activity the show starts. */
    private fun openRenderActivity() {
        val application = shadowOf(run.activity.application)
        idleUntil { application.peekNextStartedActivity() != null }
        Robolectric.buildActivity(PrebidMobileRenderActivity::class.java, application.nextStartedActivity).setup()
    }

    @Test
    fun prebidMobileInitializesAndLoadsAndShowsEachAdType() {
        assertTrue(run.start("prebid-app").networks.single() is NetworkInitResult.Success)

        run.loadInterstitial("interstitial")
        run.showInterstitial("interstitial", ::openRenderActivity)
        run.loadAndShowRewarded("rewarded", ::openRenderActivity)
        // On screen, the banner shows its ad, whose impression the network counts (the backend's toggle).
        assertEquals(1, run.loadBanner("banner"))
        idleUntil { "banner impression Prebid Mobile" in run.events }

        // Without markup an instance fails as "no adm"; markup the SDK can't render as its internal error.
        val interstitial = "no-adm:LoadFailed(adapterCode=100100, errorName=null, reason=null), " +
            "blank-adm:LoadFailed(adapterCode=100102, errorName=internal_response, reason=SDK internal error: Invalid ad response: no markup), " +
            "prebid-interstitial:Success"
        assertEquals(
            eventsOfEachAd("Prebid Mobile", interstitial, "prebid-rewarded:Success", "prebid-banner:Success") + "banner impression Prebid Mobile",
            run.events
        )
    }
}
