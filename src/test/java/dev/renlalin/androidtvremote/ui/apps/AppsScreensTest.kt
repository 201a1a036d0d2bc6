package dev.renlalin.androidtvremote.ui.apps

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowSpeechRecognizer
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import appsserver.AppsServer
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.MainActivity
import dev.renlalin.database_lib.apps.model.App
import discovery.DeviceDiscovery
import discovery.DeviceInfo
import faketv.FakeAndroidTv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsScreensTest {
    private val tv = FakeAndroidTv().start()

    @After
    fun tearDown() = tv.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The app started on home with the known fake TV, paired through the code dialog. */
    private fun homeWithPairedTv(): MainActivity {
        AppsServer.shared
        // Robolectric runs no content providers: the process lifecycle that lifecycle-process's startup
        // provider drives is put in the foreground, as with an app on screen.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        RemoteApplication.remoteServices().saveLastUri(DeviceInfo.create(tv.host, tv.port, DeviceDiscovery.SERVICE_TYPE, tv.name).uri)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the pairing-code dialog") { activity.supportFragmentManager.findFragmentByTag("pairing") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("pairing") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.formPinEdit).setText(tv.pairingCode)
        dialog.findViewById<View>(R.id.buttonRight).performClick()
        waitFor("pairing") { tv.pairedCount == 1 }
        return activity
    }

    /** The carousel page's list, once it shows rows. */
    private fun MainActivity.carouselList(page: Int): RecyclerView {
        findViewById<ViewPager2>(R.id.viewPager).currentItem = page
        var list: RecyclerView? = null
        waitFor("page $page's rows") {
            val carousel = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
            val fragment: Fragment? = carousel.childFragmentManager.findFragmentByTag("f$page")
            list = fragment?.view?.findViewById(R.id.epg_list)
            (list?.childCount ?: 0) > 0
        }
        return list!!
    }

    private fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.app_name)?.text == name }

    private fun RecyclerView.names() = (adapter as AppsAdapter).currentList.filterIsInstance<App>().map { it.name }

    @Test
    fun theAppsPageListsTheServersApps_aTapLaunchesOnTheTv_aTickedAppIsAFavourite() {
        val activity = homeWithPairedTv()
        val apps = activity.carouselList(2)
        assertEquals(listOf("YouTube", "Netflix", "Spotify"), apps.names())

        apps.row("Netflix").performClick()
        waitFor("the app's link on the TV") { tv.appLinks == listOf("https://www.netflix.com/title") }

        apps.row("Spotify").findViewById<CheckBox>(R.id.checkbox).apply { isPressed = true; performClick() }
        val favorites = activity.carouselList(3)
        waitFor("Spotify among the favourites") { favorites.names() == listOf("Spotify") }
        assertEquals(true, favorites.row("Spotify").findViewById<CheckBox>(R.id.checkbox).isChecked)
    }

    @Test
    fun aSpokenVoicePhraseOfAnAppLaunchesItOnTheTv() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = homeWithPairedTv()
        activity.carouselList(2)
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.more_fragment_nav)
        shadowOf(Looper.getMainLooper()).idle()

        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnEndOfSpeech()
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("the films", "films"))
        })
        waitFor("the app's link on the TV") { tv.appLinks == listOf("https://www.netflix.com/title") }
        assertEquals("the films", activity.findViewById<TextView>(R.id.speech_status).text)
    }
}
