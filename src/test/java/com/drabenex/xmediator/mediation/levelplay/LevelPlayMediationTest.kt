/*
 * Tests the LevelPlay network against the same backend data as the IronSource and Unity tests,
 * with the setup chosen by app key. One test starts the network, loads and shows an interstitial,
 * a rewarded ad and a banner, opens the LevelPlay testing tool, and checks that the tool asked to
 * start TestSuiteActivity. The other test loads a rewarded ad with the new rewarded API turned
 * off. setUp clears the SDK init guard it shares with IronSource, so LevelPlay can initialize
 * again in each test.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Application
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.mediation.NetworkAdsRun
import com.drabenex.xmediator.mediation.ironsource.freshIronSourceSdk
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelPlayMediationTest {
    private val run = NetworkAdsRun("unity-ironsource-backend.json")

    @Before
    fun setUp() = freshIronSourceSdk()

    @After
    fun tearDown() = run.stop()

    @Test
    fun levelPlayInitializesLoadsAndShowsEachAdTypeAndOpensItsTestSuite() {
        val networks = run.start("levelplay-app-key").networks.associateBy { it.name }
        assertTrue(networks["LevelPlay"] is NetworkInitResult.Success)

        run.loadInterstitial("interstitial")
        run.showInterstitial("interstitial")
        run.loadAndShowRewarded("rewarded")
        assertEquals(1, run.loadBanner("banner"))
        TestingTool.LevelPlayTestingTool.open(run.activity)

        assertEquals(
            listOf(
                "interstitial loaded levelplay:Success", "interstitial showed", "interstitial impression LevelPlay", "interstitial dismissed",
                "interstitial loaded levelplay:Success",
                "rewarded loaded levelplay:Success", "rewarded showed", "rewarded impression LevelPlay", "rewarded reward", "rewarded dismissed",
                "rewarded loaded levelplay:Success",
                "banner loaded levelplay:Success"
            ),
            run.events
        )
        // Robolectric records started activities instead of running them. nextStartedActivity
        // returns the intent queued by the testing tool's open call.
        assertEquals(TestSuiteActivity::class.java.name, shadowOf(run.activity.application).nextStartedActivity.component?.className)
    }

    @Test
    fun withTheNewRewardedApiOffARewardedAdIsTheSdksLegacyRewardedVideo() {
        // Its placement names no ad unit, which only the legacy rewarded video goes without.
        run.start("levelplay-legacy-rewarded-app-key")

        run.loadAndShowRewarded("rewarded")

        // take(5) checks only the first load-and-show cycle and leaves out the reload that follows
        // the dismissal.
        assertEquals(
            listOf("rewarded loaded levelplay:Success", "rewarded showed", "rewarded impression LevelPlay", "rewarded reward", "rewarded dismissed"),
            run.events.take(5)
        )
    }
}
