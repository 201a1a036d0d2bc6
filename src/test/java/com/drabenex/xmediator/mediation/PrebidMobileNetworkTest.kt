package com.drabenex.xmediator.mediation

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.mediation.prebid_mobile.activity.PrebidMobileRenderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Prebid Mobile: a bid's markup from the params, fullscreen ads shown by its render activity. */
@RunWith(RobolectricTestRunner::class)
class PrebidMobileNetworkTest : NetworkAdsTest("prebid-app") {

    /** What Android does with the activity the show starts. */
    private fun openRenderActivity() {
        val application = shadowOf(activity.application)
        idleUntil { application.peekNextStartedActivity() != null }
        Robolectric.buildActivity(PrebidMobileRenderActivity::class.java, application.nextStartedActivity).setup()
    }

    @Test
    fun prebidMobileInitializesAndLoadsAndShowsEachAdType() {
        assertTrue(mediation!!.networks.single() is NetworkInitResult.Success)

        // Without markup an instance fails as "no adm"; markup the SDK can't render as its internal error.
        val noAdm = "Load failed. Adapter code 100100."
        val blankAdm = "Load failed. Adapter code 100102. Adapter error name internal_response. " +
            "Reason: SDK internal error: Invalid ad response: no markup."
        assertEquals(
            listOf("loaded [no-adm:$noAdm, blank-adm:$blankAdm, prebid-interstitial:loaded]", "showed", "impression Prebid Mobile", "dismissed"),
            showInterstitial("interstitial", ::openRenderActivity).take(4)
        )
        assertEquals(
            listOf("loaded [prebid-rewarded:loaded]", "showed", "impression Prebid Mobile", "reward", "dismissed"),
            showRewarded("rewarded", ::openRenderActivity).take(5)
        )
        val banner = loadBanner("banner").view as ViewGroup
        assertEquals(1, banner.childCount)
        // On screen, the banner shows its ad, whose impression the network counts (the backend's toggle).
        activity.setContentView(banner)
        idleUntil { events.size == 2 }
        assertEquals(listOf("loaded [prebid-banner:loaded]", "impression Prebid Mobile"), events)
    }
}
