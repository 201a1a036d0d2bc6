/*
 * Runs FairBid's postbid and bidding networks under Robolectric against a local backend served
 * from a JSON file. Before each test the ServiceLocator is reset, HostSupplier points at that
 * backend and the SDK starts with an app key. The tests then load and show ads, and listeners
 * append readable strings to one shared events list, which the assertions compare. Work posted to
 * the main looper runs only when idle() drains it, so each load or show is followed by idle()
 * before events are read. The bidding test calls the network's suspending methods directly through
 * call().
 */
package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.di.DIComponent
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * FairBid's two networks: the postbid one through XMediatorAds as an app loads its ads; the bidding
 * one through its bidders, whose bids its waterfall instances then load (the SDK runs no auction).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FairBidNetworksTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own started backend, which
     * tearDown stops.
     */
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/fairbid-fyber.json")).start()
    /**
     * setup() takes the activity through create, start and resume, so it can host shows and banner
     * views.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Shared by every Recorder and the banner listener; tests clear it between ad types so each
     * assertion sees only its own events.
     */
    private val events = mutableListOf<String>()
    /**
     * Assigned in setUp; only the first test reads it.
     */
    private lateinit var networks: List<NetworkInitResult>

    @Before
    fun setUp() {
        // Order matters: reset, then the hosts, then startXMediator, so the start talks to this
        // test's backend; the logger host is the same URL with "logs" appended.
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        // The !! throws if the start gave no mediation result, failing setUp and so every test.
        networks = startXMediator(activity, "fairbid-app-key").second!!.networks
    }

    @After
    fun tearDown() {
        // The backend is stopped before the locator is reset, and the next test's setUp resets it
        // again.
        backend.stop()
        ServiceLocator.reset()
    }

    /**
     * Runs the tasks due on the paused main looper; without it, callbacks posted there never reach
     * the listeners.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Renders each instance as "id:outcome", so a successful instance "pb" becomes "pb:loaded" and
     * the list prints as "[pb:loaded]" inside an event string.
     */
    private fun LoadResult.describe() = instances.map {
        it.information.id + ":" + when (it) {
            is InstanceResult.Success -> "loaded"
            is InstanceResult.Failure -> it.error.message
            is InstanceResult.Unused -> "unused"
        }
    }

    /**
     * Implements both the placement-keyed callbacks of the facades and the placement-less ones of
     * a single Interstitial. The placement-less ones forward with "", except onLoaded, which uses
     * the constructor's placement, so a lone interstitial still records "loaded bid [...]".
     */
    private open inner class Recorder(private val placement: String = "") : FullscreenListener, Interstitial.Listener {
        override fun onClicked(placementId: String) = Unit
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failed to show: $showError" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression ${impressionData.networkName}" }
        override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        override fun onShowed(placementId: String) { events += "showed" }
        override fun onClicked() = Unit
        override fun onDismissed() = onDismissed("")
        /**
         * A null load result is recorded as "failed null".
         */
        override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { events += "failed ${loadResult?.describe()}" }
        override fun onFailedToShow(showError: ShowError) = onFailedToShow("", showError)
        override fun onImpression(impressionData: ImpressionData) = onImpression("", impressionData)
        override fun onLoaded(loadResult: LoadResult) = onLoaded(placement, loadResult)
        override fun onShowed() = onShowed("")
    }

    /**
     * Builds an Interstitial directly rather than through the facade. Each call makes a new object
     * with its own Recorder, which lets one placement be loaded by several ads at once.
     */
    private fun interstitial(placement: String) =
        Interstitial.create(ServiceLocator.serviceProvider().provide(), placement, isTest = false, verbose = false).apply { setListener(Recorder(placement)) }

    /** Runs a suspending call of the network the way the SDK would, on the main thread. */
    private fun <T> call(block: suspend () -> T): T {
        // Unconfined starts the block at once on this thread, and idle() lets any main-looper
        // resumption finish. If the block hasn't returned by then, answer is still null and !!
        // throws.
        var answer: T? = null
        CoroutineScope(Dispatchers.Unconfined).launch { answer = block() }
        idle()
        return answer!!
    }

    /**
     * Both casts unwrap Either.Success, so a failed adapter creation or a failed bid throws
     * ClassCastException and fails the test.
     */
    private fun bid(adapter: Either<AdapterLoadError, BidderAdapter>) =
        ((call { (adapter as Either.Success).value.getBids() }) as Either.Success<AdapterLoadError, BidderAdapterResponse>).value

    /**
     * Both onLoaded overloads record the same "banner loaded", so the event doesn't depend on
     * which one the adapter calls. The adapter is returned for its view to be checked.
     */
    private fun load(adapter: BannerAdapter): BannerAdapter = adapter.apply {
        loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) { events += "banner loaded" }
            override fun onLoaded(info: AdapterLoadInfo) { events += "banner loaded" }
            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { events += "banner failed $adapterLoadError" }
        }
        load()
        idle()
    }

    @Test
    fun thePostbidNetworkStartsAndItsAdsLoadAndShowWithTheirEvents() {
        // Exactly two networks must start successfully, postbid first.
        assertEquals(listOf("FairBidPostbid", "FairBid"), networks.filterIsInstance<NetworkInitResult.Success>().map { it.name })

        val interstitials = DIComponent.provideInterstitialAds()
        // The facade passes each callback's placementId, so this Recorder needs no placement of
        // its own.
        interstitials.addListener(object : Recorder(), InterstitialAds.Listener {})
        interstitials.load("interstitial")
        idle()
        interstitials.show("interstitial", activity)
        idle()
        // Only the first four events are compared, so anything recorded after the dismissal is
        // ignored.
        assertEquals(listOf("loaded interstitial [pb:loaded]", "showed", "impression FairBidPostbid", "dismissed"), events.take(4))

        events.clear()
        val rewarded = DIComponent.provideRewardedAds()
        rewarded.addListener(object : Recorder(), RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) { events += "reward" }
        })
        rewarded.load("rewarded")
        idle()
        rewarded.show("rewarded", activity)
        idle()
        // A rewarded ad adds "reward" between the impression and the dismissal.
        assertEquals(listOf("loaded rewarded [pb:loaded]", "showed", "impression FairBidPostbid", "reward", "dismissed"), events.take(5))

        events.clear()
        val banners = DIComponent.provideBannerAds()
        banners.addListener(object : BannerAds.Listener {
            override fun onClicked(placementId: String) = Unit
            override fun onImpression(placementId: String, impressionData: ImpressionData) = Unit
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded $placementId ${loadResult.describe()}" }
        })
        val banner = banners.create("banner", Banner.Size.Phone)
        banner.load()
        idle()
        assertEquals(listOf("loaded banner [pb:loaded]"), events)
        // Loading puts exactly one child into the banner's view.
        assertEquals(1, (banner.view as ViewGroup).childCount)
    }

    @Test
    fun aBidLetsTheBiddingNetworksInstanceOfItsPlacementLoadAndShow() {
        // getValue throws if the initializer holds no "fairbid" network.
        val network = ServiceLocator.initializer.value.networks.getValue("fairbid")
        // All consent fields are null, so no consent value reaches the bids.
        val consent = ConsentConfiguration(hasUserConsent = null, doNotSell = null, economicArea = null)
        val bidder = network as ClientBidderNetwork

        // The waterfall runs the network's own auction for its instance: the bid's placement loads and shows.
        val interstitial = interstitial("bid")
        interstitial.load()
        idle()
        interstitial.show(activity)
        idle()
        // Only the first instance, "unbid", loads; "bid", after it, is reported unused.
        assertEquals(listOf("loaded bid [unbid:loaded, bid:unused]", "showed", "impression FairBid", "dismissed"), events)

        // Banners: the bid's container (v1) or banner view (v2) is what the instance shows.
        events.clear()
        // Bids for slot "203" at phone size; the bid's localParams carry what the banner adapter
        // renders.
        val banner = bid(call { bidder.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "203"), consent, BannerSize.Phone)) })
        val v1 = load(call { (network as MediationNetwork).createBannerAdapter(BannerSize.Phone, banner.localParams, activity.application, WeakReference(activity)) }.let { (it as Either.Success).value })
        // The v1 adapter's view is the very ViewGroup the bid put under "view_group".
        assertSame(banner.localParams["view_group"], v1.view)
        assertEquals(1, (v1.view as ViewGroup).childCount)

        // The v2 flag is passed just before the second bid and replaced by an empty map after its
        // load, so only the Mrec bid for slot "204" and its adapter see it.
        call { network.isInitialized(mapOf("adapter_fairbid_banner_v2" to "true"), activity) }
        val bannerV2 = bid(call { bidder.createBannerBidderAdapter(BannerBidderConfiguration(BidSlot(AdType.BANNER, "204"), consent, BannerSize.Mrec)) })
        val v2 = load(call { (network as MediationNetwork).createBannerAdapter(BannerSize.Mrec, bannerV2.localParams, activity.application, WeakReference(activity)) }.let { (it as Either.Success).value })
        call { network.isInitialized(emptyMap(), activity) }
        // In v2 the adapter's view is the bid's "banner_view" object itself.
        assertSame(bannerV2.localParams["banner_view"], v2.view)
        // Each adapter reported its load once; events were cleared before the first bid.
        assertEquals(listOf("banner loaded", "banner loaded"), events)
        v1.destroy()
        v2.destroy()
    }

    @Test
    fun aPlacementHeldByAnAdAndAChangedChildDirectedFlagFailTheLoad() {
        // Two separate Interstitials load the same placement before the looper runs, so the second
        // finds the placement held by the first.
        interstitial("held").load()
        interstitial("held").load()
        idle()
        // Changing the child-directed flag between loads makes the third load fail with
        // is_child_directed_changed.
        XMediatorSdk.setConsentInformation(ConsentInformation(isChildDirected = true))
        interstitial("held").load()
        idle()
        assertEquals(
            listOf(
                // The second load finds the placement taken by the first, still loading.
                "failed [pb:Load failed. Adapter error name already_used.]",
                "loaded held [pb:loaded]",
                "failed [pb:Load failed. Adapter error name is_child_directed_changed.]",
            ),
            events
        )
    }

    @Test
    fun theDebuggingSuitesTestingToolOpensFairBidsTestSuite() {
        // Robolectric only records the started intent; the test builds the activity from it by
        // hand.
        TestingToolsActivity.launch(activity)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val tools = Robolectric.buildActivity(TestingToolsActivity::class.java, intent).setup().get().findViewById<ViewGroup>(R.id.toolsContainer)
        idle()
        (tools.getChildAt(0) as TextView).performClick()
        // Clicking the first tool opens an AlertDialog, the latest one Robolectric saw.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("FairBid Test Suite", shadowOf(dialog).title)
        assertTrue(dialog.isShowing)
    }
}
