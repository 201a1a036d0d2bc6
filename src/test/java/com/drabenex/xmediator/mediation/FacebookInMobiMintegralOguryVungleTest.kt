/*
 * Tests five network adapters through the public ad APIs against a backend configured from a JSON
 * file, with one test per network and one for load errors. setUp resets the service locator and
 * starts the SDK, keeping the mediation result so each test can check that its network started.
 * Listeners append strings to events in callback order, and the helpers assert the exact sequence,
 * so an extra, missing or reordered callback fails. Placement ids are the network name plus
 * "-interstitial", "-rewarded" or "-banner", and instance ids are the short network id plus
 * "-int", "-rew" or "-ban".
 */
package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.di.DIComponent
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Meta, InMobi, Mintegral, Ogury and Vungle adapters as an app reaches them: through XMediatorAds, with their SDKs' stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FacebookInMobiMintegralOguryVungleTest {
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/facebook-inmobi-mintegral-ogury-vungle.json")).start()
    /**
     * The activity is set up so it can show fullscreen ads.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private lateinit var mediation: MediationResult

    @Before
    fun setUp() {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        // The start must answer a mediation result; a null one fails setUp here.
        mediation = startXMediator(activity, "networks-app-key").second!!
    }

    @After
    fun tearDown() {
        backend.stop()
        // Resetting again keeps this test's SDK state out of the next one.
        ServiceLocator.reset()
    }

    /**
     * Runs what is queued on the main looper now, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Describes each instance as id:class name on success or id:error message on failure, such as
     * "fb-int:Success".
     */
    private fun LoadResult.describe() = instances.joinToString { it.information.id + ":" + if (it is InstanceResult.Failure) it.error.message else it.javaClass.simpleName }

    /**
     * Open and inner so each use can add a listener interface or an override while appending to
     * the test's events.
     */
    private open inner class Recorder : FullscreenListener {
        override fun onClicked(placementId: String) = Unit
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failed to show: $showError" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression ${impressionData.networkName}" }
        override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        override fun onShowed(placementId: String) { events += "showed" }
    }

    /** The network starts; its interstitial and rewarded ads load and show with their events. */
    private fun loadsAndShowsItsFullscreenAds(network: String, id: String) {
        // single also fails the test if the network appears more than once or not at all.
        assertTrue(mediation.networks.single { it.name == network } is NetworkInitResult.Success)
        val interstitials = DIComponent.provideInterstitialAds()
        interstitials.addListener(object : Recorder(), InterstitialAds.Listener {})
        interstitials.load("$network-interstitial")
        idle()
        interstitials.show("$network-interstitial", activity)
        idle()
        val rewarded = DIComponent.provideRewardedAds()
        rewarded.addListener(object : Recorder(), RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) { events += "reward" }
        })
        rewarded.load("$network-rewarded")
        idle()
        rewarded.show("$network-rewarded", activity)
        idle()

        // Each placement reports a second load right after dismissed, so every shown fullscreen ad
        // is followed by a fresh load of the same placement. That gives five interstitial entries
        // and six rewarded ones, eleven in all.
        assertEquals(
            listOf(
                "loaded $network-interstitial $id-int:Success", "showed", "impression $network", "dismissed",
                "loaded $network-interstitial $id-int:Success",
                "loaded $network-rewarded $id-rew:Success", "showed", "impression $network", "reward", "dismissed",
                "loaded $network-rewarded $id-rew:Success",
            ),
            events
        )
    }

    /** The network's banner loads and shows its view. */
    private fun loadsItsBanner(network: String, id: String) {
        val banners = DIComponent.provideBannerAds()
        banners.addListener(object : BannerAds.Listener {
            override fun onClicked(placementId: String) = Unit
            override fun onImpression(placementId: String, impressionData: ImpressionData) = Unit
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        })
        val banner = banners.create("$network-banner", Banner.Size.Phone)
        banner.load()
        idle()

        // The banner's load is the last recorded event, after the fullscreen events from the same
        // test.
        assertEquals("loaded $network-banner $id-ban:Success", events.last())
        // The loaded ad adds exactly one view to the banner's container.
        assertEquals(1, (banner.view as ViewGroup).childCount)
    }

    /** What the placement's ad (left undestroyed) reports of its load. */
    private fun loadAnswer(placementId: String): String {
        // The ad is created directly and never destroyed, so a network holding a loaded unit keeps
        // holding it for the next call.
        val interstitial = Interstitial.create(ServiceLocator.serviceProvider().provide(), placementId, isTest = false, verbose = false)
        interstitial.setListener(object : Interstitial.Listener {
            override fun onClicked() = Unit
            override fun onDismissed() = Unit
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { events += "$loadError ${loadResult?.describe()}" }
            override fun onFailedToShow(showError: ShowError) = Unit
            override fun onImpression(impressionData: ImpressionData) = Unit
            override fun onLoaded(loadResult: LoadResult) { events += "loaded ${loadResult.describe()}" }
            override fun onShowed() = Unit
        })
        interstitial.load()
        idle()
        // Hands back the latest event, whichever callback added it, and removes it from the list.
        return events.removeLast()
    }

    @Test
    fun adapterLoadErrorsReachTheResultAsTheirInstanceErrors() {
        // Mintegral loads a unit id once until that ad is destroyed.
        assertEquals("loaded mb-held:Success", loadAnswer("Mintegral-held"))
        // With the held ad still alive, this load is refused with ALREADY_LOADED, and the load as
        // a whole answers no fill.
        assertEquals("Request no fill. mb-same:Load failed. Adapter error name ALREADY_LOADED.", loadAnswer("Mintegral-same-unit"))
        // Meta turns child-directed requests away.
        XMediatorAds.setConsentInformation(ConsentInformation(isChildDirected = true))
        assertEquals(
            "Request no fill. fb-int:Load failed. Adapter code 100200. Adapter error name coppa_not_supported. " +
                "Reason: Is child directed set to true but not supported by the network.",
            loadAnswer("Facebook-interstitial")
        )
    }

    @Test
    fun facebook() {
        loadsAndShowsItsFullscreenAds("Facebook", "fb")
        loadsItsBanner("Facebook", "fb")
    }

    @Test
    fun inMobi() {
        loadsAndShowsItsFullscreenAds("InMobi", "im")
        loadsItsBanner("InMobi", "im")
    }

    @Test
    fun mintegral() {
        loadsAndShowsItsFullscreenAds("Mintegral", "mb")
        loadsItsBanner("Mintegral", "mb")
    }

    @Test
    fun ogury() = loadsAndShowsItsFullscreenAds("Ogury", "og")

    @Test
    fun vungle() {
        loadsAndShowsItsFullscreenAds("Vungle", "vu")
        loadsItsBanner("Vungle", "vu")
    }
}
