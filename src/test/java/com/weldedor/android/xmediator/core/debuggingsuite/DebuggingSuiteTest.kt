package com.weldedor.android.xmediator.core.debuggingsuite

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Mediator
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstance
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The suite's screens after the SDK started against the stand-in backend (data file:
 * src/test/resources/xmediator/debugging-suite-backend.json), each opened as the suite opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebuggingSuiteTest {
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/debugging-suite-backend.json")).start()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun tearDown() {
        backend.stop()
        ServiceLocator.reset()
        XMediatorToggles.setToggles(emptySet())
    }

    @Test
    fun eachScreenShowsWhatTheStartedSdkHolds() {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("IABTCF_TCString", "CQ-tc-string").putString("IABTCF_VendorConsents", "01")
            .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_AddtlConsent", "2~1.35~dv.9").commit()
        ServiceLocator.consentManager.value.setConsentInformation(ConsentInformation(hasUserConsent = true, doNotSell = false))
        assertTrue(startXMediator(host, "suite-app-key", InitSettings(test = true)).first is InitResult.Success)

        // The main menu, as an app opens it; the developer settings the backend's toggle adds.
        val menu = open { XMediatorAds.openDebuggingSuite(app) }
        val content = menu.find<ViewGroup>(android.R.id.content)
        (content.getChildAt(1) as TextView).performClick()
        assertTrue(content.getChildAt(2) is DeveloperSettingsScreen)

        // Integration report: the app, the network whose adapter is present and the one missing.
        val report = open { menu.find<View>(R.id.buttonIntegrationReport).performClick() }
        awaitUntil { report.find<ViewGroup>(R.id.sdk_integrations).childCount == 1 }
        assertEquals("suite-app-key", report.text(R.id.app_key))
        assertEquals("Recording", report.find<ViewGroup>(R.id.sdk_integrations).getChildAt(0).text(R.id.tv_network_name))
        assertEquals("Missing", report.find<ViewGroup>(R.id.adapter_missing_integrations).getChildAt(0).text(R.id.tv_network_name))

        // In-app testing lists the network that can be tested; picking it keeps it and closes.
        val inApp = open { menu.find<View>(R.id.buttonInAppTesting).performClick() }
        val networks = inApp.find<ListView>(R.id.networksList)
        awaitUntil { networks.adapter.count == 1 }
        networks.adapter.getView(0, null, networks).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil { inApp.isFinishing }
        awaitUntil { menu.text(R.id.containerSelectedPartnerPartnerName) == "Recording" }
        assertEquals(View.VISIBLE, menu.find<View>(R.id.containerSelectedPartner).visibility)

        // Event viewer: a saved event under its placement, then its detail.
        runBlocking {
            val payload = EventPayloadFactory("suite/interstitial", AdType.INTERSTITIAL, ServiceLocator.sessionParamsRepository.value)
                .build(LoadResult(listOf(InstanceResult.Filled(WaterfallInstance("i1", Mediator.X3M, "recording", 2.5f), NetworkMapping("X3M", mapOf("recording" to "Recording"))))))
            SaveViewerEvent(ServiceLocator.timeProvider.value, ServiceLocator.eventViewerRepository.value, ServiceLocator.testDeviceSettingsRepository.value, ServiceLocator.debuggingSuiteRepository.value)
                .execute("uuid-1", "lifecycle-1", ViewerEvent.Type.Impression, payload)
        }
        val events = open { menu.find<View>(R.id.buttonEventViewer).performClick() }.find<ListView>(R.id.eventsList)
        awaitUntil { events.adapter.count == 1 }
        val row = events.adapter.getView(0, null, events)
        assertEquals(listOf("suite/interstitial", "X3M", "Recording"), listOf(R.id.placementId, R.id.mediationName, R.id.adNetwork).map { row.text(it) })
        val details = open { row.performClick() }.find<ListView>(R.id.eventsList)
        awaitUntil { details.adapter.count == 2 }
        assertEquals("suite/interstitial", details.adapter.getView(0, null, details).text(R.id.placementId))
        assertEquals("Impression", details.adapter.getView(1, null, details).text(R.id.eventName))

        // Privacy: the consent strings and flags set, and the vendors by consent.
        val privacy = open { menu.find<View>(R.id.buttonPrivacySettings).performClick() }
        awaitUntil { privacy.find<View>(R.id.vendorsListButton).hasOnClickListeners() }
        assertEquals(listOf("1", "CQ-tc-string", "2~1.35~dv.9", "false"), listOf(R.id.x3m_gdpr_applies, R.id.x3m_tcstring, R.id.x3m_additional_consent, R.id.x3m_us_privacy_flag).map { privacy.text(it) })
        val vendors = open { privacy.find<View>(R.id.vendorsListButton).performClick() }.find<ViewGroup>(R.id.networks_consent_list)
        awaitUntil { vendors.childCount == 4 }
        assertEquals(listOf("TCF granted", "Recording", "AC granted", "Missing"), (0..3).map { vendors.getChildAt(it).let { v -> (v as? TextView ?: v.find(R.id.name)).text.toString() } })

        // Testing tools: a button per tool whose adapter is in the app; none of them is here, so the
        // menu hides its button.
        assertEquals(View.GONE, menu.find<View>(R.id.buttonTestingTools).visibility)
        assertEquals(0, open { TestingToolsActivity.launch(menu) }.find<ViewGroup>(R.id.toolsContainer).childCount)
    }

    /** Runs what starts a screen, then creates the activity it started. */
    private fun open(launch: () -> Unit): Activity {
        launch()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun <T : View> Activity.find(id: Int): T = findViewById(id)
    private fun <T : View> View.find(id: Int): T = findViewById(id)
    private fun Activity.text(id: Int) = find<TextView>(id).text.toString()
    private fun View.text(id: Int) = find<TextView>(id).text.toString()
}
