/*
 * Starts Fyber through the app-facing facades against a backend read from a JSON file, under the
 * "fyber-app-key" app key. The test then checks the event sequence of an interstitial, a rewarded
 * ad and a banner. Recorder instances write the placement-keyed callbacks into the shared events
 * list, and idle() drains the main looper so those callbacks arrive. Unlike the FairBid test, the
 * locator reset and host setup happen inside the test body, so they must run before
 * startXMediator.
 */
package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.di.DIComponent
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Fyber (Inneractive) through XMediatorAds, as an app starts it and loads and shows its ads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FyberNetworkTest {
    /**
     * A new test instance per test means a fresh, started backend each time; tearDown stops it.
     */
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/fairbid-fyber.json")).start()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Cleared between ad types so each assertion sees only its own ad's events.
     */
    private val events = mutableListOf<String>()

    @After
    fun tearDown() {
        backend.stop()
        // Resets the locator so the next test's start builds from an empty state.
        ServiceLocator.reset()
    }

    /**
     * Callbacks posted to the paused main looper reach the listeners only after this runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * An instance reads "id:outcome", so "spot" loading gives "spot:loaded".
     */
    private fun LoadResult.describe() = instances.map {
        it.information.id + ":" + when (it) {
            is InstanceResult.Success -> "loaded"
            is InstanceResult.Failure -> it.error.message
            is InstanceResult.Unused -> "unused"
        }
    }

    /**
     * Records only the placement-keyed callbacks; each use mixes in the facade's own listener
     * interface.
     */
    private open inner class Recorder : FullscreenListener {
        override fun onClicked(placementId: String) = Unit
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failed to show: $showError" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression ${impressionData.networkName}" }
        override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        override fun onShowed(placementId: String) { events += "showed" }
    }

    @Test
    fun fyberStartsAndItsAdsLoadAndShowWithTheirEvents() {
        ServiceLocator.reset()
        // The hosts must be set before startXMediator so the start reaches this backend.
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        val networks = startXMediator(activity, "fyber-app-key").second!!.networks
        // single() throws unless exactly one network is reported.
        assertTrue(networks.single() is NetworkInitResult.Success)

        val interstitial = DIComponent.provideInterstitialAds()
        interstitial.addListener(object : Recorder(), InterstitialAds.Listener {})
        interstitial.load("interstitial")
        idle()
        interstitial.show("interstitial", activity)
        idle()
        // An instance without its spot id fails as misconfigured; the next one loads.
        assertEquals(
            listOf("loaded interstitial [no-spot:Invalid or missing configuration param: ''., spot:loaded]", "showed", "impression Fyber", "dismissed"),
            events.take(4)
        )

        events.clear()
        val rewarded = DIComponent.provideRewardedAds()
        rewarded.addListener(object : Recorder(), RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) { events += "reward" }
        })
        rewarded.load("rewarded")
        idle()
        rewarded.show("rewarded", activity)
        idle()
        // The rewarded ad puts "reward" between the impression and the dismissal.
        assertEquals(listOf("loaded rewarded [spot:loaded]", "showed", "impression Fyber", "reward", "dismissed"), events.take(5))

        events.clear()
        val banners = DIComponent.provideBannerAds()
        banners.addListener(object : BannerAds.Listener {
            override fun onClicked(placementId: String) = Unit
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression" }
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        })
        val banner = banners.create("banner", Banner.Size.Phone)
        banner.load()
        idle()
        // Only the first event is checked, since a banner impression may follow it.
        assertEquals("loaded banner [spot:loaded]", events.first())
        // Here the ad sits one level deeper: the banner's view wraps a ViewGroup that holds one
        // child.
        assertEquals(1, ((banner.view as ViewGroup).getChildAt(0) as ViewGroup).childCount)
    }
}
