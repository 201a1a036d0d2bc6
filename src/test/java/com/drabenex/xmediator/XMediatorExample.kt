/*
 * Runs the SDK end to end in one Robolectric test. It starts a backend, points the SDK's hosts at
 * it and starts the SDK from a created activity. It then drives interstitial, rewarded and banner
 * placements and opens the debugging suite. Each asynchronous step is followed by idleUntil, which
 * pumps the main looper until a condition holds, so later steps see earlier results. One listener
 * object takes the events of all three ad types and only prints them; the single assertion, on the
 * start result, comes last.
 */
package com.drabenex.xmediator

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.utils.HostSupplier
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The ad SDK's example: an app's activity starts the SDK against the stand-in backend (its
 * configuration: stubs/com/drabenex/xmediator/backend/backend-config.json), prints the result,
 * loads and shows an interstitial, a rewarded ad and a banner, and opens the SDK's debugging suite.
 * The configuration names the project's networks only (Unity, Vungle), whose SDKs are stand-ins.
 * Run: mvn -B test -Dtest=XMediatorExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XMediatorExample {
    @Test
    fun startTheSdk() {
        val backend = XMediatorBackend().start()
        // The hosts must be set before startWith so the SDK's requests go to this backend; logs go
        // to the same base URL with "logs" appended.
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        // setup() takes the activity through create, start and resume, so it can host the banner
        // view and start the debugging suite.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        var result: InitResult? = null
        XMediatorAds.setConsentInformation(ConsentInformation(hasUserConsent = true, doNotSell = false))
        // The callback only stores the answer; idleUntil keeps the looper running until it
        // arrives, or gives up after 15 seconds and leaves result null.
        XMediatorAds.startWith(activity, "example-app-key", InitSettings(test = true, verbose = true)) { result = it }
        idleUntil { result != null }
        println("XMediator start: $result")

        // Each ad type: load its placement, then show it (a banner shows its view) and print the events.
        val events = object : InterstitialAds.Listener, RewardedAds.Listener, BannerAds.Listener {
            // Each instance is printed as its id followed by its error when it is a Failure, or
            // otherwise by its class name, such as "id Success".
            override fun onLoaded(placementId: String, loadResult: LoadResult) =
                println("  $placementId loaded: ${loadResult.instances.joinToString { "${it.information.id} ${(it as? InstanceResult.Failure)?.error ?: it::class.simpleName}" }}")
            override fun onShowed(placementId: String) = println("  $placementId showed")
            override fun onImpression(placementId: String, impressionData: ImpressionData) = println("  $placementId impression: ${impressionData.networkName}, ecpm ${impressionData.ecpm}")
            override fun onEarnedReward(placementId: String) = println("  $placementId earned its reward")
            override fun onClicked(placementId: String) = println("  $placementId clicked")
            override fun onDismissed(placementId: String) = println("  $placementId dismissed")
            override fun onFailedToShow(placementId: String, showError: ShowError) = println("  $placementId failed to show: $showError")
        }
        XMediatorAds.interstitial.addListener(events)
        XMediatorAds.interstitial.load("example/interstitial")
        XMediatorAds.rewarded.addListener(events)
        XMediatorAds.rewarded.load("example/rewarded")
        // Both loads run at once, and showing waits until both placements report ready.
        idleUntil { XMediatorAds.interstitial.isReady() && XMediatorAds.rewarded.isReady() }
        XMediatorAds.interstitial.show(activity)
        XMediatorAds.rewarded.show(activity)
        XMediatorAds.banner.addListener(events)
        val banner = XMediatorAds.banner.create("example/banner", Banner.Size.Phone)
        // The banner's view is on screen before loading; the wait below ends once the loaded ad
        // has added a child view to it.
        activity.setContentView(banner.view)
        banner.load()
        idleUntil { (banner.view as ViewGroup).childCount > 0 }

        XMediatorAds.openDebuggingSuite(activity)
        // Robolectric does not launch the activity that openDebuggingSuite starts, so the suite is
        // built from the recorded intent to read its menu.
        val menu = Robolectric.buildActivity(DebuggingSuiteActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup().get()
        val buttons = listOf(R.id.buttonIntegrationReport, R.id.buttonInAppTesting, R.id.buttonEventViewer, R.id.buttonPrivacySettings)
            .map { menu.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }
        println("Debugging suite: ${buttons.joinToString { it.text }}")
        // Stopping before the assertion means a failed start still stops the backend.
        backend.stop()
        assertTrue(result is InitResult.Success)
    }

    /**
     * Polls the condition, pumping the main looper and sleeping 5 ms between checks, for at most
     * 15 seconds. A timeout ends the loop without failing, so the caller's later steps and
     * assertion show it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
