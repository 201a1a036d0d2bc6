/*
 * Inflates each layout through data binding under a portrait and a landscape configuration and
 * checks which generated binding class comes back. It then binds a recording view model to the
 * remote and numpad layouts and clicks their keys. Orientation-specific resources are picked
 * through a context built from a copy of the app configuration with the orientation set and
 * wrapped in the app theme. Classes are compared exactly, so a layout whose landscape variant has
 * another binding class must be in the orientation map.
 */
package app.databinding

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import app.ui.actions.SharedViewModel
import app.ui.binding.EpgFragmentBindingImpl
import app.ui.binding.FragmentPurchaseBindingImpl
import app.ui.binding.FragmentWebviewBindingImpl
import app.ui.binding.ItemBigNativeAdBindingImpl
import app.ui.binding.ItemMaxNativeAdBindingImpl
import app.ui.binding.ItemSmallNativeAdBindingImpl
import dev.renlalin.androidtvremote.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Copying the configuration leaves the application's own resources untouched, so only the
     * created context sees the changed orientation. The theme wrapper supplies the attributes the
     * layouts resolve.
     */
    private fun inflater(orientation: Int): LayoutInflater {
        val config = Configuration(app.resources.configuration).apply { this.orientation = orientation }
        return LayoutInflater.from(ContextThemeWrapper(app.createConfigurationContext(config), R.style.AppTheme))
    }

    /**
     * The layout is inflated with no parent and is not attached, so the root's layout params are
     * not resolved against a container.
     */
    private fun bind(inflater: LayoutInflater, layout: Int): ViewDataBinding =
        DataBindingUtil.inflate(inflater, layout, null, false)

    /** Every layout of the two mappers inflates through DataBindingUtil into its binding class, in both orientations. */
    @Test
    fun eachLayoutInflatesIntoItsBinding() {
        // These layouts have the same binding class in both orientations.
        val both = mapOf(
            R.layout.dialog_fragment_android_tv_code to TextInputFormBinding::class.java,
            R.layout.dialog_fragment_cloud_messaging to ButtonsWithLabelsBinding::class.java,
            R.layout.fragment_arrows to PadControlsExtendedBinding::class.java,
            R.layout.fragment_functions to FragmentFunctionsBinding::class.java,
            R.layout.fragment_numpad to FragmentNumpadBinding::class.java,
            R.layout.fragment_settings to FragmentSettingsBinding::class.java,
            R.layout.fragment_splash to FragmentSplashBinding::class.java,
            R.layout.fragment_trackpad_remote to TrackpadFullBinding::class.java,
            R.layout.item_channel to AppItemBindingImpl::class.java,
            R.layout.item_product_details to ButtonTextBindingImpl::class.java,
            R.layout.navigation_header to NavigationHeaderBinding::class.java,
            R.layout.fragment_epg to EpgFragmentBindingImpl::class.java,
            R.layout.fragment_purchase to FragmentPurchaseBindingImpl::class.java,
            R.layout.fragment_webview to FragmentWebviewBindingImpl::class.java,
            R.layout.item_big_native_ad to ItemBigNativeAdBindingImpl::class.java,
            R.layout.item_max_native_ad to ItemMaxNativeAdBindingImpl::class.java,
            R.layout.item_small_native_ad to ItemSmallNativeAdBindingImpl::class.java,
        )
        // Each pair lists the portrait binding class first and the landscape one second.
        val byOrientation = mapOf(
            R.layout.fragment_carousel_bottom to (PagerIndicatorBindingImpl::class.java to PagerIndicatorCompactBindingImpl::class.java),
            R.layout.fragment_carousel_top to (PagerIndicatorAltBindingImpl::class.java to PagerIndicatorAltCompactBindingImpl::class.java),
            R.layout.fragment_gamepad to (FragmentGamepadBinding::class.java to FragmentGamepadLandBinding::class.java),
            R.layout.fragment_remote to (PadViewBinding::class.java to PadViewBindingImpl::class.java),
            R.layout.fragment_touchpad to (FragmentTouchpadBinding::class.java to TrackpadControlsBinding::class.java),
            R.layout.fragment_voicereco to (SpeechPanelLayoutBinding::class.java to VoiceRecoBinding::class.java),
        )
        // Each layout is inflated once per orientation, so a missing or mismatched variant fails
        // in the orientation that picks it.
        for ((orientation, land) in listOf(Configuration.ORIENTATION_PORTRAIT to false, Configuration.ORIENTATION_LANDSCAPE to true)) {
            val inflater = inflater(orientation)
            both.forEach { (layout, type) -> assertEquals(type, bind(inflater, layout).javaClass) }
            byOrientation.forEach { (layout, types) ->
                assertEquals(if (land) types.second else types.first, bind(inflater, layout).javaClass)
            }
        }
    }

    /**
     * This view model only records each submitted command in order, so the clicks can be compared
     * without a TV.
     */
    private class Recorder(app: Application) : SharedViewModel(app) {
        val commands = mutableListOf<String>()

        override fun onCommandSubmitted(view: View, command: String) {
            commands += command
        }
    }

    /** A pad key's click reaches the bound view model with the key's code (KEYCODE_1 = 8, POWER = 26, VOLUME_DOWN = 25). */
    @Test
    fun padKeyClickSendsItsKeyCode() {
        val recorder = Recorder(app)
        val portrait = bind(inflater(Configuration.ORIENTATION_PORTRAIT), R.layout.fragment_remote) as PadViewBinding
        // The portrait binding takes the view model through setViewModel, while the landscape one
        // takes a callback property. executePendingBindings applies the variable before the
        // clicks, so the listeners are already set.
        portrait.setViewModel(recorder)
        portrait.executePendingBindings()
        portrait.textButton8.performClick()
        portrait.imageButton23.performClick()

        val landscape = bind(inflater(Configuration.ORIENTATION_LANDSCAPE), R.layout.fragment_remote) as PadViewBindingImpl
        landscape.callback = recorder
        landscape.executePendingBindings()
        landscape.button1.performClick()

        // The numpad's root holds rows of buttons. The test clicks the first child of the fourth
        // row, which must submit "7".
        val numpad = bind(inflater(Configuration.ORIENTATION_PORTRAIT), R.layout.fragment_numpad) as FragmentNumpadBinding
        numpad.callback = recorder
        (numpad.root as android.view.ViewGroup).let { rows -> ((rows.getChildAt(3) as android.view.ViewGroup).getChildAt(0)).performClick() }

        // Each click appends at once, so the list follows the click order.
        assertEquals(listOf("8", "26", "25", "7"), recorder.commands)
    }
}
