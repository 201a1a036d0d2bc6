/*
 * Robolectric tests that start MainActivity with a fake TV saved as its last device and the shared
 * apps-list server as its source, then drive the app through its screens. The tests check the apps
 * and favourites carousel pages, voice launching and ad placement. homeWithPairedTv builds the
 * activity and can pair it through the code dialog. carouselList and waitFor then poll the UI
 * until rows appear, idling the main looper between checks. Every activity built is recorded so
 * tearDown can destroy it along with the fake TV.
 */
package dev.renlalin.androidtvremote.ui.apps

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import appsserver.AppsServer
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.AdView
import com.ogury.ed.OguryBannerAdView
import com.google.android.gms.ads.nativead.NativeAd
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.MainActivity
import dev.renlalin.database_lib.apps.model.App
import discovery.DeviceDiscovery
import discovery.DeviceInfo
import faketv.FakeAndroidTv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
/** The apps and favourites pages, voice search and the ads, as the app shows them. */
class AppScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started fake TV, which
     * tearDown stops.
     */
    private val tv = FakeAndroidTv().start()
    /**
     * Every controller homeWithPairedTv builds is added here, including both built by the ad-mode
     * loop.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The activities go too, so a scan that ends later can't show its message in the next test. */
    @After
    fun tearDown() {
        tv.stop()
        started.forEach { it.pause().stop().destroy() }
    }

    /**
     * Polls for up to 20 seconds. Each turn runs the main looper's queued tasks, so posted
     * callbacks can land, then sleeps 20 ms so background work can progress. On timeout, check
     * throws an IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Under Robolectric, tasks posted to the main looper only run when the looper is
            // idled, so without this the condition would never change.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The app started on home with the known fake TV, paired through the code dialog unless not [paired]. */
    private fun homeWithPairedTv(paired: Boolean = true): MainActivity {
        // Reading shared starts the server lazily and sets apps.base_url. It has to happen before
        // the activity is built, since the app reads that property once per process.
        AppsServer.shared
        // Robolectric runs no content providers: the process lifecycle that lifecycle-process's startup
        // provider drives is put in the foreground, as with an app on screen.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        // The fake TV's address becomes the saved last device, so the activity starts with this TV
        // already chosen.
        RemoteApplication.remoteServices().saveLastUri(DeviceInfo.create(tv.host, tv.port, DeviceDiscovery.SERVICE_TYPE, tv.name).uri)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        if (!paired) return activity
        // The dialog appears under the tag "pairing" once the fake TV asks for a code.
        waitFor("the pairing-code dialog") { activity.supportFragmentManager.findFragmentByTag("pairing") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("pairing") as DialogFragment).requireDialog()
        // Typing the fake TV's own code and pressing the right button completes pairing, which the
        // TV counts.
        dialog.findViewById<EditText>(R.id.formPinEdit).setText(tv.pairingCode)
        dialog.findViewById<View>(R.id.buttonRight).performClick()
        waitFor("pairing") { tv.pairedCount == 1 }
        return activity
    }

    /** The carousel page's list, once it shows rows. */
    private fun MainActivity.carouselList(page: Int): RecyclerView {
        // Selecting the page makes ViewPager2 create that page's fragment, which the wait below
        // then looks up.
        findViewById<ViewPager2>(R.id.viewPager).currentItem = page
        var list: RecyclerView? = null
        waitFor("page $page's rows") {
            // The nav host's first child fragment is taken as the carousel holding the pager.
            val carousel = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which here is the
            // page number.
            val fragment: Fragment? = carousel.childFragmentManager.findFragmentByTag("f$page")
            list = fragment?.view?.findViewById(R.id.epg_list)
            (list?.childCount ?: 0) > 0
        }
        // The wait only ends once list is set and has children, so this cannot be null.
        return list!!
    }

    /**
     * Only rows currently laid out are searched. first throws NoSuchElementException if no visible
     * row shows that name.
     */
    private fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.app_name)?.text == name }

    /**
     * Reads the adapter's whole list rather than the views, so off-screen rows count and ad items
     * are skipped.
     */
    private fun RecyclerView.names() = (adapter as AppsAdapter).currentList.filterIsInstance<App>().map { it.name }

    @Test
    fun theAppsPageListsTheServersApps_aTapLaunchesOnTheTv_aTickedAppIsAFavourite() {
        val activity = homeWithPairedTv()
        // Page 2 is the apps page; the server's list is expected in this order.
        val apps = activity.carouselList(2)
        assertEquals(listOf("YouTube", "Netflix", "Spotify"), apps.names())

        apps.row("Netflix").performClick()
        waitFor("the app's link on the TV") { tv.appLinks == listOf("https://www.netflix.com/title") }

        // The checkbox is marked pressed before the click, as with a real tap, and ticking it adds
        // Spotify to the favourites on page 3.
        apps.row("Spotify").findViewById<CheckBox>(R.id.checkbox).apply { isPressed = true; performClick() }
        val favorites = activity.carouselList(3)
        waitFor("Spotify among the favourites") { favorites.names() == listOf("Spotify") }
        assertEquals(true, favorites.row("Spotify").findViewById<CheckBox>(R.id.checkbox).isChecked)
    }

    @Test
    fun aSpokenVoicePhraseOfAnAppLaunchesItOnTheTv() {
        // The microphone permission is granted before the activity starts so voice recognition can
        // run.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = homeWithPairedTv()
        activity.carouselList(2)
        // Opening the more screen creates the speech recognizer that the shadow below hands back
        // as the latest one.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.more_fragment_nav)
        shadowOf(Looper.getMainLooper()).idle()

        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnEndOfSpeech()
        // Of the two recognized phrases, the first is expected to launch Netflix and to be shown
        // as the status text.
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("the films", "films"))
        })
        waitFor("the app's link on the TV") { tv.appLinks == listOf("https://www.netflix.com/title") }
        assertEquals("the films", activity.findViewById<TextView>(R.id.speech_status).text)
    }

    /** Ads can load on Wi-Fi (the activity's adsEnabled). */
    private fun onWifi() {
        // Robolectric's shadow reports a connected Wi-Fi network as active, which lets the
        // activity enable ads.
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun onWifiForANonSubscriber_theAdsStart_aBannerInTheContainer_nativeAdsInTheAppsList_theStartInterstitial() {
        onWifi()
        val activity = homeWithPairedTv(paired = false)
        // The banner counts as loaded once the container's first child is an AdView holding one
        // child view.
        waitFor("the banner") { (activity.binding.container.getChildAt(0) as? AdView)?.childCount == 1 }
        assertEquals(View.VISIBLE, activity.binding.container.visibility)

        val apps = activity.carouselList(2)
        waitFor("a native ad in the list") { (apps.adapter as AppsAdapter).currentList.any { it is NativeAd } }
        val rows = (apps.adapter as AppsAdapter).currentList
        // The native ad is placed third, between Netflix and Spotify, and ad items are compared by
        // their headline.
        assertEquals(listOf("YouTube", "Netflix", "Ad 1", "Spotify"), rows.map { (it as? App)?.name ?: (it as NativeAd).headline })
        // Scrolling makes position 2 bound, so its view holder exists for the headline check.
        apps.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ad 1", apps.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.ad_headline).text)
        // The interstitial loaded at start has shown (and closed): the ad loading is over.
        assertFalse(activity.getMainViewModel().isInterstitialWanted())
        assertTrue(activity.getMainViewModel().lastInterstitialTime > 0)
    }

    @Test
    fun nothingStartsOffWifi() {
        // Without onWifi no Wi-Fi network is active, so no banner is added and the list holds only
        // the three apps.
        val offWifi = homeWithPairedTv(paired = false)
        val apps = offWifi.carouselList(2)
        assertEquals(0, offWifi.binding.container.childCount)
        assertEquals(3, (apps.adapter as AppsAdapter).currentList.size)
    }

    @Test
    fun theOtherAdModes_showTheirNetworksBanner_andNativeAdsInTheAppsList() {
        // Each ad mode is paired with the class its banner view and its native list items are
        // expected to have.
        for ((mode, banner, nativeAd) in listOf(
            Triple(3, OguryBannerAdView::class.java, NativeAd::class.java),
            Triple(5, MaxAdView::class.java, MaxNativeAdView::class.java))) {
            val activity = homeWithPairedTv(paired = false)
            val viewModel = activity.getMainViewModel()
            (viewModel.settingsState as MutableLiveData).value = viewModel.settingsState.value!!.copy(adMode = mode)
            viewModel.setAdsEnabled(true)
            // Passes only when the container's first child is this mode's banner class and has one
            // child.
            waitFor("mode $mode's banner") {
                (activity.binding.container.getChildAt(0) as? ViewGroup)?.takeIf { banner.isInstance(it) }?.childCount == 1
            }
            val apps = activity.carouselList(2)
            waitFor("mode $mode's native ad") { (apps.adapter as AppsAdapter).currentList.any { nativeAd.isInstance(it) } }
        }
    }

    /** A refreshed list stores its apps under new ids: the same app is the same row, unchanged. */
    @Test
    fun rowsMatchAppsByNameAndContentsButNotAnAdWithAnApp() {
        val app = App(id = 1, name = "Tv", iconUrl = null, voiceReco = listOf("tv"), action = null, category = null,
            pkg = "com.example.tv", cls = null, appLink = null)
        val ad = NativeAd("admob-native", 1)
        with(AppsAdapter.AppDiffCallback) {
            // Two copies differing only in id match as the same row with the same contents, so ids
            // play no part.
            assertTrue(areItemsTheSame(app, app.copy(id = 7)) && areContentsTheSame(app, app.copy(id = 7)))
            // A changed app link keeps the row but counts as new contents, so the row is rebound.
            assertFalse(areContentsTheSame(app, app.copy(id = 7, appLink = "https://example.com/tv")))
            // A different name is a different row, and an ad never matches an app in either order.
            assertFalse(areItemsTheSame(app, app.copy(name = "Radio")) || areItemsTheSame(app, ad) || areItemsTheSame(ad, app))
            // Two separately built ads with equal arguments compare as equal contents.
            assertTrue(areItemsTheSame(ad, ad) && areContentsTheSame(ad, NativeAd("admob-native", 1)))
        }
    }
}
