/*
 * Runs the mediation SDK against a local backend served from a JSON file, with TestAdNetwork
 * supplying the ads. Each listener callback is recorded as a string in events, so one list checks
 * a whole load-and-show sequence. setUp resets the service locator, points the hosts at the
 * backend and starts the SDK; tearDown stops the backend and resets the locator and toggles. The
 * placement ids, instance ids, network names and eCPMs in the expectations come from the backend
 * file.
 */
package com.drabenex.xmediator

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.di.DIComponent
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ads as an app loads and shows them (what XMediatorAds.interstitial/.rewarded/.banner hand out). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XMediatorAdsTest {
    /**
     * This is a field initializer, so JUnit's new instance per test starts a fresh backend, which
     * tearDown stops.
     */
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/backend.json")).start()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    /**
     * The hosts must be set before startXMediator, so the start's requests reach the local
     * backend.
     */
    @Before
    fun setUp() {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        startXMediator(activity, "ads-app-key")
    }

    @After
    fun tearDown() {
        backend.stop()
        ServiceLocator.reset()
        // Toggles are global, so clearing them keeps one test's toggles from reaching the next.
        XMediatorToggles.setToggles(emptySet())
    }

    /** The ads load and call back on the main thread. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Gives one "id:outcome" entry per waterfall instance, in instance order; a failure shows its
     * error message.
     */
    private fun LoadResult.describe() = instances.map {
        it.information.id + ":" + when (it) {
            is InstanceResult.Success -> "loaded"
            is InstanceResult.Failure -> it.error.message
            is InstanceResult.Unused -> "unused"
        }
    }

    /**
     * The class is open so each test can add a listener interface to it, and inner so it appends
     * to this test's events.
     */
    private open inner class Recorder : FullscreenListener {
        override fun onClicked(placementId: String) = Unit
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failed to show: $showError" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            events += "impression ${impressionData.placementId} ${impressionData.networkName} ${impressionData.ecpm}"
        }
        override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        override fun onShowed(placementId: String) { events += "showed" }
    }

    @Test
    fun anInterstitialLoadsTheFirstInstanceThatLoadsAndShowsWithItsEventsInOrder() {
        val interstitial = DIComponent.provideInterstitialAds()
        interstitial.addListener(object : Recorder(), InterstitialAds.Listener {})

        // This show comes before any load, so the first event is the not-requested show failure.
        interstitial.show("interstitial", activity)
        interstitial.load("interstitial")
        idle()
        interstitial.show(activity)
        idle()

        // The waterfall stops at the first instance that loads: "empty" fails with no fill,
        // "filled" loads, and "next" is never tried, so it is unused.
        assertEquals(
            listOf(
                "failed to show: Not requested.",
                "loaded interstitial [empty:Load failed. Adapter error name NO_FILL. Reason: no fill., filled:loaded, next:unused]",
                "showed",
                "impression interstitial Test 2.0",
                "dismissed",
                // A dismissed placement loads its next ad.
                "loaded interstitial [empty:Load failed. Adapter error name NO_FILL. Reason: no fill., filled:loaded, next:unused]",
            ),
            events
        )
    }

    @Test
    fun aLoadFindsNoActivityRatherThanCrashingOnceTheTopActivityIsGoneAndTheDefaultReleased() {
        // With both toggles on, the provider uses the top activity and does not fall back to the
        // default provider.
        XMediatorToggles.setToggles(setOf("context_use_top_activity", "context_disable_default_provider"))
        var top: Activity? = activity
        // Both lambdas read top, so clearing it makes both report no activity.
        val provider = ToggleableActivityProvider(DefaultActivityProvider(activity), { top }, { top })

        assertSame(activity, provider.provide())
        top = null
        // With the top activity gone and the default provider disabled, provide answers null
        // rather than the default's activity.
        assertNull(provider.provide())
    }

    @Test
    fun aWaterfallWhoseInstancesAllFailAnswersNoFillWithEachError() {
        // Built directly from the service provider for the "no-fill" placement, not through the
        // ads objects the other tests use.
        val interstitial = Interstitial.create(ServiceLocator.serviceProvider().provide(), "no-fill", isTest = false, verbose = false)
        interstitial.setListener(object : Interstitial.Listener {
            override fun onClicked() = Unit
            override fun onDismissed() = Unit
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { events += "$loadError ${loadResult?.describe()}" }
            override fun onFailedToShow(showError: ShowError) = Unit
            override fun onImpression(impressionData: ImpressionData) = Unit
            override fun onLoaded(loadResult: LoadResult) { events += "loaded" }
            override fun onShowed() = Unit
        })

        interstitial.load()
        idle()

        val noFill = "Load failed. Adapter error name NO_FILL. Reason: no fill."
        // Every instance fails, so onLoaded never runs. The load ends in no fill and lists each
        // instance's own error: no fill from "empty" and an initialization failure from "missing".
        assertEquals(listOf("Request no fill. [empty:$noFill, missing:${InstanceError.InitializationFailed.message}]"), events)
    }

    @Test
    fun aRewardedAdEarnsItsReward() {
        val rewarded = DIComponent.provideRewardedAds()
        rewarded.addListener(object : Recorder(), RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) { events += "reward $placementId" }
        })

        rewarded.load("rewarded")
        idle()
        rewarded.show("rewarded", activity)
        idle()

        // The first event is the load. The next four are the show callbacks in the order the test
        // network calls them, with this placement's eCPM.
        assertEquals(listOf("showed", "impression rewarded Test 4.0", "reward rewarded", "dismissed"), events.subList(1, 5))
    }

    @Test
    fun aBannerLoadsItsView() {
        val banners = DIComponent.provideBannerAds()
        banners.addListener(object : BannerAds.Listener {
            override fun onClicked(placementId: String) = Unit
            override fun onImpression(placementId: String, impressionData: ImpressionData) = Unit
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        })

        val banner = banners.create("banner", Banner.Size.Phone)
        banner.load()
        idle()

        assertEquals(listOf("loaded banner [filled:loaded]"), events)
        // The banner's view is a container holding the network's view as its only child.
        assertEquals(1, (banner.view as ViewGroup).childCount)
    }
}
