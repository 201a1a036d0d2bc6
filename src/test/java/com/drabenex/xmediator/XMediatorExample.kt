package com.drabenex.xmediator

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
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
 * The ad SDK's example: an app's activity starts the SDK (XMediatorAds.startWith) against the stand-in backend (its
 * configuration: stubs/com/drabenex/xmediator/backend/backend-config.json), prints the result and
 * opens the SDK's debugging suite.
 * Run: mvn -B test -Dtest=XMediatorExample
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XMediatorExample {
    @Test
    fun startTheSdk() {
        val backend = XMediatorBackend().start()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        XMediatorAds.setConsentInformation(ConsentInformation(hasUserConsent = true, doNotSell = false))
        var result: InitResult? = null
        XMediatorAds.startWith(activity, "example-app-key", InitSettings(test = true, verbose = true)) { result = it }
        val deadline = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        println("XMediator start: $result")
        val initialized = ServiceLocator.initializer.value.networks.keys
        ServiceLocator.initializer.value.config.partners.forEach {
            println("  network ${it.name}: ${if (it.id in initialized) "initialized" else "not initialized (its adapter is not in the build)"}")
        }

        XMediatorAds.openDebuggingSuite(activity)
        val menu = Robolectric.buildActivity(DebuggingSuiteActivity::class.java, shadowOf(activity.application).nextStartedActivity).setup().get()
        val buttons = listOf(R.id.buttonIntegrationReport, R.id.buttonInAppTesting, R.id.buttonEventViewer, R.id.buttonPrivacySettings)
            .map { menu.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }
        println("Debugging suite: ${buttons.joinToString { it.text }}")
        backend.stop()
        assertTrue(result is InitResult.Success)
    }
}
