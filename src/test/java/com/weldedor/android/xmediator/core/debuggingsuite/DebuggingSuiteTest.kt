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
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.mediation.NetworkAdsRun
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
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
 * src/test/resources/xmediator/debugging-suite-backend.json) and an interstitial loaded and showed,
 * each opened as the suite opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebuggingSuiteTest {
    private val run = NetworkAdsRun("debugging-suite-backend.json")
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        run.stop()
        XMediatorToggles.setToggles(emptySet())
    }

    @Test
    fun eachScreenShowsWhatTheStartedSdkHolds() {
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("IABTCF_TCString", "CQ-tc-string").putString("IABTCF_VendorConsents", "01")
            .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_AddtlConsent", "2~1.35~dv.9").commit()
        ServiceLocator.consentManager.value.setConsentInformation(ConsentInformation(hasUserConsent = true, doNotSell = false))
        run.start("suite-app-key")
        run.loadInterstitial("suite/interstitial")
        run.showInterstitial("suite/interstitial")

        // The main menu, as an app opens it; the developer settings the backend's toggle adds.
        val menu = open { XMediatorAds.openDebuggingSuite(app) }
        val content = menu.find<ViewGroup>(android.R.id.content)
        (content.getChildAt(1) as TextView).performClick()
        assertTrue(content.getChildAt(2) is DeveloperSettingsScreen)

        // Integration report: the app, the started network with its adapter's versions and the one missing.
        val report = open { menu.find<View>(R.id.buttonIntegrationReport).performClick() }
        awaitUntil { report.find<ViewGroup>(R.id.sdk_integrations).childCount == 1 }
        assertEquals("suite-app-key", report.text(R.id.app_key))
        val adapter = report.find<ViewGroup>(R.id.sdk_integrations).getChildAt(0)
        assertEquals(listOf("GoogleAdManager", "24.2.0", "24.2.0.0"), listOf(R.id.tv_network_name, R.id.tv_sdk_version, R.id.tv_adapter_version).map { adapter.text(it) })
        assertEquals("Missing", report.find<ViewGroup>(R.id.adapter_missing_integrations).getChildAt(0).text(R.id.tv_network_name))

        // In-app testing lists the network that can be tested; picking it keeps it and closes.
        val inApp = open { menu.find<View>(R.id.buttonInAppTesting).performClick() }
        val networks = inApp.find<ListView>(R.id.networksList)
        awaitUntil { networks.adapter.count == 1 }
        networks.adapter.getView(0, null, networks).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUntil { inApp.isFinishing }
        awaitUntil { menu.text(R.id.containerSelectedPartnerPartnerName) == "GoogleAdManager" }
        assertEquals(View.VISIBLE, menu.find<View>(R.id.containerSelectedPartner).visibility)

        // Event viewer: the placement's latest event, then its detail: a header per ad (the shown one
        // and the next one its dismissal loads) and their events (same-millisecond events keep no order).
        val events = open { menu.find<View>(R.id.buttonEventViewer).performClick() }.find<ListView>(R.id.eventsList)
        awaitUntil { events.adapter.count == 1 }
        val row = events.adapter.getView(0, null, events)
        assertEquals("suite/interstitial", row.text(R.id.placementId))
        val details = open { row.performClick() }.find<ListView>(R.id.eventsList)
        awaitUntil { details.adapter.count == 9 }
        val rows = (0 until details.adapter.count).map { details.adapter.getView(it, null, details) }
        val headers = rows.filter { it.findViewById<View>(R.id.placementId) != null }
        assertEquals(List(2) { listOf("suite/interstitial", "X3M", "GoogleAdManager") }, headers.map { h -> listOf(R.id.placementId, R.id.mediationName, R.id.adNetwork).map { h.text(it) } })
        assertEquals(
            listOf("Closed", "Destroyed", "Impression", "Loading", "Loading", "MatchedRequest", "MatchedRequest"),
            rows.mapNotNull { it.findViewById<TextView>(R.id.eventName)?.text?.toString() }.sorted()
        )

        // Privacy: the consent strings and flags set, and the vendors by consent.
        val privacy = open { menu.find<View>(R.id.buttonPrivacySettings).performClick() }
        awaitUntil { privacy.find<View>(R.id.vendorsListButton).hasOnClickListeners() }
        assertEquals(listOf("1", "CQ-tc-string", "2~1.35~dv.9", "false"), listOf(R.id.x3m_gdpr_applies, R.id.x3m_tcstring, R.id.x3m_additional_consent, R.id.x3m_us_privacy_flag).map { privacy.text(it) })
        val vendors = open { privacy.find<View>(R.id.vendorsListButton).performClick() }.find<ViewGroup>(R.id.networks_consent_list)
        awaitUntil { vendors.childCount == 4 }
        assertEquals(listOf("TCF granted", "GoogleAdManager", "AC granted", "Missing"), (0..3).map { vendors.getChildAt(it).let { v -> (v as? TextView ?: v.find(R.id.name)).text.toString() } })

        // Testing tools: a button per tool whose network the app started, here Google's.
        awaitUntil { menu.find<View>(R.id.buttonTestingTools).visibility == View.VISIBLE }
        val tools = open { menu.find<View>(R.id.buttonTestingTools).performClick() }.find<ViewGroup>(R.id.toolsContainer)
        awaitUntil { tools.childCount == 1 }
        assertEquals("Google AdInspector", (tools.getChildAt(0) as TextView).text.toString())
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
