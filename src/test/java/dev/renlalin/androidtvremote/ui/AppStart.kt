package dev.renlalin.androidtvremote.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.splash.SplashFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README: mvn -B test -Dtest=AppStart): runs the manifest's launcher activity
 * as a user would, with the stand-ins of stubs/, and saves a PNG of each screen it opens under
 * target/screens. Not part of the test suite: Robolectric's native graphics exist for x86_64 only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    private val dir = File("target/screens").apply { mkdirs() }

    private fun shot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        shot(activity.window.decorView, name)
    }

    private fun shot(root: View, name: String) {
        val metrics = root.resources.displayMetrics
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File(dir, "$name.png")}")
    }

    @Test
    fun run() {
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
        val tabs = listOf(R.id.menu_bottom_home to "3-settings", R.id.menu_bottom_more to "4-options", R.id.menu_bottom_tools to "5-home")
        for ((item, name) in tabs) {
            activity.binding.bottomNav.selectedItemId = item
            shot(activity, name)
        }
        shadowOf(activity).clickMenuItem(R.id.menu_options_addDevice)
        shot(activity, "6-devices")
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        shot(activity, "7-drawer")
    }
}
