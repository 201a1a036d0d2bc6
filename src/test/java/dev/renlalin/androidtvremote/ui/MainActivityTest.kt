/*
 * Drives the TV remote app through Robolectric, from launch to keys arriving on a TV. launch
 * builds the manifest's launcher activity, records its controller in started, and idles the main
 * looper so the splash can hand over. Tests that need a TV start a FakeAndroidTv or FakeLegacyTv
 * and publish its host and port as DeviceDiscovery system properties. They pair through the
 * "pairing" dialog with enterCode, then check the keys and intents the TV received. waitFor polls
 * while idling the looper, because pairing and key delivery finish asynchronously. tearDown stops
 * the TV, destroys every launched activity and clears the properties.
 */
package dev.renlalin.androidtvremote.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.huawei.hms.push.RemoteMessage
import androidx.viewpager2.widget.ViewPager2
import appsserver.AppsServer
import com.google.android.tv.remote.ImeInterceptView
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.settings.SettingsFragmentDirections
import dev.renlalin.androidtvremote.ui.splash.SplashFragmentDirections
import dev.renlalin.boxremote.manager.notifications.MyHmsMessagingService
import devices.DeviceFragmentDirections
import discovery.DeviceDiscovery
import discovery.DeviceInfo
import home.HomeFragmentDirections
import tools.MoreFragmentDirections
import tools.OptionsFragmentDirections
import faketv.FakeAndroidTv
import faketv.FakeLegacyTv
import faketv.FakeTv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private companion object {
        /**
         * A saved TV URI; launch(TV) makes the splash find a chosen TV and open home.
         */
        const val TV = "tcp://127.0.0.1:6466/_androidtvremote2._tcp?name=TV"
    }

    /** Starts the manifest's launcher activity and lets the splash hand over. */
    private fun launch(savedTv: String? = null): MainActivity {
        // The apps list's server, before the app reads its address (once per process).
        AppsServer.shared
        // The URI is saved before the activity is built, so the splash reads it on its first pass.
        savedTv?.let { RemoteApplication.remoteServices().saveLastUri(Uri.parse(it)) }
        val app = ApplicationProvider.getApplicationContext<RemoteApplication>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainActivity>
        // Recording the controller lets tearDown pause, stop and destroy the activity after the
        // test.
        val activity = Robolectric.buildActivity(launcher, intent).setup().also { started += it }.get()
        // Runs the main-thread work that was posted, including the splash's navigation.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Checks the condition before idling, so a condition that already holds returns at once.
     * Otherwise it idles and sleeps 20 ms per round for up to 20 seconds, then check throws
     * IllegalStateException naming what it waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Null when the nav controller has no current destination.
     */
    private fun MainActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun launcherOpensMainScreenFromSplash() {
        val activity = launch()
        // No TV chosen yet: the splash goes on to the devices screen.
        assertEquals(R.id.devices_fragment_nav, activity.destination())
        assertSame(activity.binding.toolbar, activity.findViewById(R.id.toolbar))
        assertNotNull(activity.supportActionBar)
        assertEquals(3, activity.binding.bottomNav.menu.size())
        // assertSame requires the header view itself, not an equal view.
        assertSame(activity.drawerBinding!!.root, activity.binding.navigationView.getHeaderView(0))

        // With a TV chosen before it goes to home, whose carousel holds the arrow keys.
        val home = launch(TV)
        assertEquals(R.id.home_fragment_nav, home.destination())
        assertNotNull(home.findViewById(R.id.up))
    }

    @Test
    fun bottomNavigationAndBackFollowTheTabs() {
        val activity = launch(TV)
        // As asserted, the menu_bottom_home item leads to settings_fragment_nav and
        // menu_bottom_more to options_fragment_nav.
        activity.binding.bottomNav.selectedItemId = R.id.menu_bottom_home
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settings_fragment_nav, activity.destination())

        activity.binding.bottomNav.selectedItemId = R.id.menu_bottom_more
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.options_fragment_nav, activity.destination())

        // Back from a More screen selects the Tools tab, which opens home.
        @Suppress("DEPRECATION") activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.home_fragment_nav, activity.destination())
    }

    /** The settings' trackpad switch puts the trackpad under home's carousel; each tab is titled by the screen it opens. */
    @Test
    fun theTrackpadSwitchShowsTheTrackpadOnHome_aTapIsTheCentreKeyOnTheTv() {
        // The TV starts before the try block so the finally block always stops it. This test does
        // not use discoverable, so tearDown does not know about this TV.
        val tv = FakeAndroidTv().start()
        try {
            System.setProperty(DeviceDiscovery.HOST, tv.host)
            System.setProperty(DeviceDiscovery.PORT, tv.port.toString())
            val activity = launch()
            waitFor("the pairing-code dialog") { activity.supportFragmentManager.findFragmentByTag("pairing") != null }
            val dialog = (activity.supportFragmentManager.findFragmentByTag("pairing") as DialogFragment).requireDialog()
            dialog.findViewById<EditText>(R.id.formPinEdit).setText(tv.pairingCode)
            dialog.findViewById<View>(R.id.buttonRight).performClick()
            waitFor("pairing") { tv.pairedCount == 1 }

            val nav = activity.findNavController(R.id.nav_host_fragment)
            // Each selected tab must open a destination whose label equals the tab's title.
            fun openTab(tab: Int) {
                activity.binding.bottomNav.selectedItemId = tab
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(nav.currentDestination!!.label, activity.binding.bottomNav.menu.findItem(tab).title)
            }
            openTab(R.id.menu_bottom_home)
            activity.findViewById<SwitchCompat>(R.id.settings_switch_trackpad).performClick()
            openTab(R.id.menu_bottom_tools)
            assertEquals(R.id.home_fragment_nav, activity.destination())

            val trackpad = activity.findViewById<View>(R.id.trackpadView)
            // A down and an up 50 ms later at the same point make a tap with no movement, which
            // should reach the TV as only DPAD_CENTER.
            trackpad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            trackpad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            waitFor("KEYCODE_DPAD_CENTER on the TV") { tv.keys == listOf(KeyEvent.KEYCODE_DPAD_CENTER) }
        } finally {
            tv.stop()
            System.clearProperty(DeviceDiscovery.HOST)
            System.clearProperty(DeviceDiscovery.PORT)
        }
    }

    @Test
    fun aPushForNonSubscribersShowsItsTitleAndTextInTheAlertDialog() {
        val activity = launch()
        val screen = activity.destination()
        val service = Robolectric.setupService(MyHmsMessagingService::class.java)
        val note = RemoteMessage.Notification("Offer", "Pro at half price")
        // The "test_non_subscribers" topic must not navigate; only "non_subscribers" opens the
        // alert destination.
        service.onMessageReceived(RemoteMessage("push", note, mapOf("topic" to "test_non_subscribers")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen, activity.destination())

        service.onMessageReceived(RemoteMessage("push", note, mapOf("topic" to "non_subscribers")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.extra_commands_alert_event_id, activity.destination())
        val dialog = ShadowDialog.getLatestDialog()
        // The title is read from the AppCompat alert title view and the text from the platform's
        // message view.
        assertEquals("Offer", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals("Pro at half price", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun theRatingDialogShowsAfterFiveStartsOverAWeek() {
        // Four starts, then first_seen moves back 8 days (8*24*60*60*1000 = 691,200,000 ms), so
        // the fifth start falls more than a week after the first.
        repeat(4) { launch() }
        val counts = ApplicationProvider.getApplicationContext<RemoteApplication>().getSharedPreferences("rating_prompt", Context.MODE_PRIVATE)
        counts.edit().putLong("first_seen", counts.getLong("first_seen", 0) - 8 * 24 * 60 * 60 * 1000L).commit()
        val activity = launch()
        // The latest dialog is the one the fifth launch showed.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.rate_dialog_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun drawerAndOptionsItemsOpenTheirPages() {
        val activity = launch(TV)
        activity.binding.drawerLayout.openDrawer(GravityCompat.START)
        // performIdentifierAction runs the item as a tap would; the getAppPro item should open
        // settings and close the drawer.
        activity.binding.navigationView.menu.performIdentifierAction(R.id.menu_more_getAppPro, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settings_fragment_nav, activity.destination())
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))

        activity.binding.navigationView.menu.performIdentifierAction(R.id.drawerPrivacyPolicy, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.web_nav, nav.currentDestination?.id)
        // The web destination gets its page through the "url" argument.
        assertEquals(activity.getString(R.string.privacy_policy_url), nav.currentBackStackEntry?.arguments?.getString("url"))

        // Help from home's options menu opens the support page.
        nav.popBackStack()
        activity.binding.bottomNav.selectedItemId = R.id.menu_bottom_tools
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.home_fragment_nav, activity.destination())
        // Clicking through the activity's shadow sends the item to the activity's options-menu
        // handling.
        shadowOf(activity).clickMenuItem(R.id.menu_options_help)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.aboutFragment, nav.currentDestination?.id)
        assertEquals(activity.getString(R.string.support_url), nav.currentBackStackEntry?.arguments?.getString("url"))
    }

    /** Types the [code] the TV shows into the pairing dialog once it shows, and sends it. */
    private fun MainActivity.enterCode(code: () -> String?) {
        waitFor("the pairing-code dialog") { supportFragmentManager.findFragmentByTag("pairing") != null }
        val dialog = (supportFragmentManager.findFragmentByTag("pairing") as DialogFragment).requireDialog()
        // code() runs only once the dialog exists, so it reads the TV's code at that moment;
        // buttonRight sends it.
        dialog.findViewById<EditText>(R.id.formPinEdit).setText(code())
        dialog.findViewById<View>(R.id.buttonRight).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home (the pads) is reached from the other tabs: Home opens settings, then Tools home. */
    private fun MainActivity.home() {
        // The order matters: the home tab opens settings first, and only then does the tools tab
        // open home.
        for (tab in listOf(R.id.menu_bottom_home, R.id.menu_bottom_tools)) {
            binding.bottomNav.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun MainActivity.viewWith(text: String, flags: Int): View {
        val views = ArrayList<View>()
        // findViewsWithText appends to the same list on every poll, so first() returns the
        // earliest match; flags choose between text and content description.
        waitFor("a view with $text") { window.decorView.findViewsWithText(views, text, flags); views.isNotEmpty() }
        return views.first()
    }

    /** Discovery finds [tv] (its protocol v2 unless [legacy]); the TV stops after the test. */
    private fun <T : FakeTv> discoverable(tv: T, legacy: Boolean = false): T {
        // Keeping the TV in the field lets tearDown stop it even when the test fails.
        this.tv = tv
        System.setProperty(DeviceDiscovery.HOST, tv.host)
        System.setProperty(DeviceDiscovery.PORT, tv.port.toString())
        // PROTOCOL is set only for legacy; otherwise discovery sees it unset, and tearDown clears
        // it either way.
        if (legacy) System.setProperty(DeviceDiscovery.PROTOCOL, "legacy")
        return tv
    }

    private var tv: FakeTv? = null
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The activities go too, so a scan that ends later can't show its message in the next test. */
    @After
    fun tearDown() {
        tv?.stop()
        // Destroying each launched activity stops a scan that finishes later from reaching the
        // next test.
        started.forEach { it.pause().stop().destroy() }
        listOf(DeviceDiscovery.HOST, DeviceDiscovery.PORT, DeviceDiscovery.PROTOCOL).forEach { System.clearProperty(it) }
    }

    @Test
    fun aNewTvIsFoundPairedWithItsCodeAndGetsThePadKeys() {
        val tv = discoverable(FakeAndroidTv().start())
        val activity = launch()
        activity.enterCode { tv.pairingCode }
        waitFor("pairing") { tv.pairedCount == 1 }

        activity.home()
        activity.viewWith("back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick()
        // Keycode 4 is KeyEvent.KEYCODE_BACK.
        waitFor("KEYCODE_BACK on the TV") { tv.keys == listOf(4) }
    }

    @Test
    fun aCancelledPairingAsksForTheCodeAgainOnRescan_andThatCodePairs() {
        val tv = discoverable(FakeAndroidTv().start())
        val activity = launch()
        waitFor("the pairing-code dialog") { activity.supportFragmentManager.findFragmentByTag("pairing") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("pairing") as DialogFragment).requireDialog()
        // buttonLeft cancels the dialog, which must remove the "pairing" fragment.
        dialog.findViewById<View>(R.id.buttonLeft).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("pairing"))

        // A rescan has to raise a new pairing dialog, which enterCode waits for.
        shadowOf(activity).clickMenuItem(R.id.menu_options_rescan)
        activity.enterCode { tv.pairingCode }
        waitFor("pairing") { tv.pairedCount == 1 }
    }

    @Test
    fun aLegacyTvIsFound_refusesAWrongCode_pairsWithTheRightOne_andGetsAPadKeyAndAnAppLaunch() {
        // The apps list follows the process lifecycle, which no content provider drives here.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        val tv = discoverable(FakeLegacyTv().start(), legacy = true)
        val activity = launch()
        assertEquals(R.id.devices_fragment_nav, activity.destination())
        // The "0" prefix makes a wrong code, which the TV counts in refusedCodes.
        activity.enterCode { "0" + tv.pairingCode }
        waitFor("the refusal") { tv.refusedCodes.get() == 1 }
        activity.enterCode { tv.pairingCode }
        waitFor("pairing") { tv.pairedCount == 1 }

        activity.home()
        activity.viewWith("back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick()
        waitFor("KEYCODE_BACK on the TV") { tv.keys == listOf(4) }
        // Page 2 of the view pager is expected to list the TV's apps.
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        val name = activity.viewWith("YouTube", View.FIND_VIEWS_WITH_TEXT)
        // Walks up from the "YouTube" text to the ancestor whose parent is the RecyclerView, which
        // is the row, and clicks it. first throws NoSuchElementException if no ancestor sits in a
        // RecyclerView.
        generateSequence(name) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        waitFor("YouTube launched on the TV") {
            // Each intent the TV received is a URI, parsed with flags 0 so its component's class
            // name can be compared.
            tv.intents.map { Intent.parseUri(it, 0).component?.className } == listOf("com.google.android.apps.youtube.tv.activity.ShellActivity")
        }
    }

    @Test
    fun textTypedOnTheSoftKeyboardInTheOverlayReachesTheTvInOrder() {
        val tv = discoverable(FakeAndroidTv().start())
        // Saves the TV's own URI, so the app goes straight to it but must still pair.
        val activity = launch(DeviceInfo.create(tv.host, tv.port, DeviceDiscovery.SERVICE_TYPE, tv.name).uri.toString())
        activity.enterCode { tv.pairingCode }
        waitFor("pairing") { tv.pairedCount == 1 }
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.remote_fragment_nav)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).clickMenuItem(R.id.menu_remote_keyboard)

        // The input method commits each character, deletes one and performs the field's action.
        val input = activity.findViewById<ImeInterceptView>(R.id.ime_view).onCreateInputConnection(EditorInfo())!!
        "netflix".forEach { input.commitText(it.toString(), 1) }
        // Deleting one character before the cursor should reach the TV as KEYCODE_DEL.
        input.deleteSurroundingText(1, 0)
        input.performEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Maps each letter to its keycode by name, such as 'n' to "KEYCODE_N". The TV must receive
        // the seven letters, then DEL, then ENTER for the search action.
        val typed = "netflix".map { KeyEvent.keyCodeFromString("KEYCODE_${it.uppercaseChar()}") }
        waitFor("the keys on the TV") { tv.keys == typed + KeyEvent.KEYCODE_DEL + KeyEvent.KEYCODE_ENTER }
    }

    /** The navigateSafely helper drops an unknown action silently: every direction MainActivity and its screens use must exist. */
    @Test
    fun everyDirectionExistsFromItsScreenAndEveryDestinationOpens() {
        val activity = launch(TV)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        val directions = mapOf(
            R.id.splash_fragment to listOf(SplashFragmentDirections.actionToMain(), SplashFragmentDirections.actionToLogin()),
            R.id.home_fragment_nav to HomeFragmentDirections.run {
                listOf(actionHomeToAddDevice(), actionHomeToRescan(), actionHomeToOptions(), actionHomeToMore(), actionHomeToSettings(), actionHomeToHelp())
            },
            R.id.devices_fragment_nav to DeviceFragmentDirections.run {
                listOf(actionDevicesToAddDevice(), actionDevicesToRescan(), actionDevicesToOptions(), actionDevicesToMore(), actionDevicesToSettings(), actionDevicesToHelp())
            },
            R.id.options_fragment_nav to OptionsFragmentDirections.run {
                listOf(actionOptionsToNavOptions(), actionOptionsToHome(), actionOptionsToDevices(), actionOptionsToSettings())
            },
            R.id.more_fragment_nav to MoreFragmentDirections.run {
                listOf(actionMoreToAppSettings(), actionMoreToHome(), actionMoreToDevices(), actionMoreToSettings())
            },
            R.id.settings_fragment_nav to SettingsFragmentDirections.run {
                listOf(actionSettingsToOptions(), actionSettingsToMore(), actionSettingsToHome(), actionSettingsToDevices(), actionToFourth())
            },
        )
        for ((screen, actions) in directions) {
            for (direction in actions) {
                // getAction returns null when the screen's node lacks the action, so the !! fails
                // the test for a missing direction.
                val action = nav.graph.findNode(screen)!!.getAction(direction.actionId)
                assertNotNull("action ${direction.actionId} from $screen", nav.graph.findNode(action!!.destinationId))
            }
        }
        // One bundle serves every destination, so screens that need url, title or message
        // arguments can open.
        val bundle = bundleOf("url" to "https://example.com/", "title" to "Title", "message" to "Message")
        // Iterates the graph's top-level nodes, skipping the splash.
        for (destination in nav.graph.filter { it.id != R.id.splash_fragment }) {
            nav.navigate(destination.id, bundle)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination.id, nav.currentDestination?.id)
        }
        // Navigating to the nested graph's id opens its start destination, which must be
        // settings_fragment_nav.
        nav.navigate(R.id.settings_nav)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settings_fragment_nav, nav.currentDestination?.id)
    }
}
