/*
 * Tests the IronSource network against unity-ironsource-backend.json, where the app key picks the
 * backend setup. With one key, interstitials and banners load through demand-only and rewarded ads
 * load by bidding. With the other key, interstitial bidding is off and loads carry a payload.
 * Before each test, setUp clears the SDK's init guard with freshIronSourceSdk, which the LevelPlay
 * tests also use, so each test can initialize the SDK again in the same JVM.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.mediation.NetworkAdsRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IronSourceMediationTest {
    private val run = NetworkAdsRun("unity-ironsource-backend.json")

    @Before
    fun setUp() = freshIronSourceSdk()

    @After
    fun tearDown() = run.stop()

    @Test
    fun ironSourceInitializesLoadsAndShowsDemandOnlyAndBiddingAds() {
        val networks = run.start("ironsource-app-key").networks.associateBy { it.name }
        assertTrue(networks["IronSource"] is NetworkInitResult.Success)

        run.loadInterstitial("interstitial")
        run.showInterstitial("interstitial")
        run.loadAndShowRewarded("rewarded")
        assertEquals(1, run.loadBanner("banner"))

        // After each dismissal the same placement loads again, which adds a second "loaded" event
        // per shown ad.
        assertEquals(
            listOf(
                "interstitial loaded demand-only:Success", "interstitial showed", "interstitial impression IronSource", "interstitial dismissed",
                "interstitial loaded demand-only:Success",
                "rewarded loaded bidding:Success with creative", "rewarded showed", "rewarded impression IronSource", "rewarded reward", "rewarded dismissed",
                "rewarded loaded bidding:Success with creative",
                "banner loaded demand-only:Success"
            ),
            run.events
        )
    }

    @Test
    fun anAdTypeWhoseBiddingIsOffLoadsItsPayloadThroughTheDemandOnlyApiAndTheOthersBid() {
        run.start("ironsource-interstitial-bidding-off-app-key")

        run.loadInterstitial("interstitial")
        run.loadBanner("banner")

        // With interstitial bidding off, both the interstitial and the banner are expected to load
        // with a payload.
        assertEquals(listOf("interstitial loaded with-payload:Success", "banner loaded with-payload:Success with creative"), run.events)
    }
}

/** A process starts the ironSource SDK for one network only (ironSource or LevelPlay); each test stands for a new process. */
internal fun freshIronSourceSdk() {
    // Uses reflection to null the private field initializedClass. set(null, null) only works
    // because the field is static. If the field is renamed, getDeclaredField throws
    // NoSuchFieldException and every setUp that calls this fails.
    IronSourceSdkInitChecker::class.java.getDeclaredField("initializedClass").apply { isAccessible = true }.set(null, null)
}
