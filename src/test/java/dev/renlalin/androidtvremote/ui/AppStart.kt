package dev.renlalin.androidtvremote.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.splash.SplashFragment
import discovery.DeviceDiscovery
import faketv.FakeAndroidTv
import faketv.FakeLegacyTv
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import java.io.File
import java.time.Duration

/**
 * The start command (README: mvn -B test -Dtest=AppStart): runs the manifest's launcher activity
 * as a user would, with the stand-ins of stubs/ (the fake TV), and saves a PNG of each screen it
 * opens under target/screens (-Datvremote.tv.protocol=legacy: against the fake legacy TV). The PNGs
 * are drawn in Robolectric's native graphics mode, set by the robolectric.graphicsMode property
 * (README's x86_64 command); Robolectric has it for x86_64 only, so elsewhere the same steps run and
 * no screens are drawn. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    private val dir = File("target/screens").apply { mkdirs() }
    private val drawn get() = ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE

    private fun shot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        shot(activity.window.decorView, name)
    }

    /** Draws a view at the screen's width, and at its height unless it wraps its content. */
    private fun shot(root: View, name: String, wrap: Boolean = false) {
        val metrics = root.resources.displayMetrics
        val mode = if (wrap) View.MeasureSpec.AT_MOST else View.MeasureSpec.EXACTLY
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, mode)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        if (!drawn) return
        val bitmap = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File(dir, "$name.png")}")
    }

    @Test
    fun run() {
        if (!drawn) println("no screens are drawn: Robolectric's native graphics are off (on x86_64 start with -Drobolectric.graphicsMode=NATIVE)")
        // The fake TV of stubs/ on loopback (v2 or legacy), found by discovery through its settings.
        val tv = if (System.getProperty(DeviceDiscovery.PROTOCOL) == "legacy") FakeLegacyTv().start() else FakeAndroidTv().start()
        System.setProperty(DeviceDiscovery.HOST, tv.host)
        System.setProperty(DeviceDiscovery.PORT, tv.port.toString())
        val app = ApplicationProvider.getApplicationContext<RemoteApplication>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainActivity>
        val controller = Robolectric.buildActivity(launcher, intent)
        // The splash hands over as soon as it starts: its view is drawn when it is made.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is SplashFragment) shot(v, "1-splash")
            }
        }, true)
        val activity = controller.setup().get()
        shot(activity, "2-devices")

        // The devices screen scans, finds the TV and connects: the TV shows a code to type.
        waitFor { activity.supportFragmentManager.findFragmentByTag("pairing") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("pairing") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.formPinEdit).setText(tv.pairingCode)
        shot(dialog.window!!.decorView, "3-pairing-code", wrap = true)
        dialog.findViewById<View>(R.id.buttonRight).performClick()
        waitFor { tv.pairedCount == 1 }

        val tabs = listOf(R.id.menu_bottom_home to "4-settings", R.id.menu_bottom_tools to "5-home", R.id.menu_bottom_more to "6-options")
        for ((item, name) in tabs) {
            activity.binding.bottomNav.selectedItemId = item
            shot(activity, name)
        }
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        shot(activity, "7-drawer")
        println("paired: ${tv.pairedCount == 1}, keys the TV got: ${tv.keys}")
        tv.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
