/*
 * Tests the Unity network against unity-ironsource-backend.json. One test starts the network,
 * loads and shows an interstitial and a rewarded ad, loads a banner, and matches the whole event
 * log. The other test loads a second interstitial placement while the first placement's ad is
 * still loaded, then checks the result of the second load.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.mediation.NetworkAdsRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnityMediationTest {
    private val run = NetworkAdsRun("unity-ironsource-backend.json")

    @After
    fun tearDown() = run.stop()

    @Test
    fun unityInitializesLoadsAndShowsEachAdType() {
        val networks = run.start("unity-app-key").networks.associateBy { it.name }
        assertTrue(networks["Unity"] is NetworkInitResult.Success)

        run.loadInterstitial("interstitial")
        run.showInterstitial("interstitial")
        run.loadAndShowRewarded("rewarded")
        assertEquals(1, run.loadBanner("banner"))

        assertEquals(
            listOf(
                "interstitial loaded unity:Success", "interstitial showed", "interstitial impression Unity", "interstitial dismissed",
                // A dismissed placement loads its next ad.
                "interstitial loaded unity:Success",
                "rewarded loaded unity:Success", "rewarded showed", "rewarded impression Unity", "rewarded reward", "rewarded dismissed",
                "rewarded loaded unity:Success",
                "banner loaded unity:Success"
            ),
            run.events
        )
    }

    @Test
    fun aUnityPlacementHeldByALoadedAdFailsAnotherLoadAsAlreadyLoaded() {
        run.start("unity-app-key")

        run.loadInterstitial("held")
        run.loadInterstitial("same-placement")

        // The second event belongs to "same-placement". Its Unity instance fails ALREADY_LOADED
        // because "held" still holds the Unity placement, and its "test" instance loads instead.
        assertEquals("same-placement loaded unity:LoadFailed(adapterCode=null, errorName=ALREADY_LOADED, reason=null), test:Success", run.events[1])
    }
}
