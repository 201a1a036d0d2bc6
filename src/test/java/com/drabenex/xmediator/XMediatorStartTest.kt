/*
 * Tests the SDK's start against a backend read from a JSON file. It covers the answer and session
 * id, the parameters a network receives and the failure when the backend is down. It also covers
 * consent read from stored IAB keys, CMP consent gathering and the shake that offers the debugging
 * suite. The SDK keeps its state in static objects, so reset clears the service locator, logger,
 * toggles, recorded network parameters and CMP state before and after each test. Starts go through
 * startXMediator, which pairs the start result with the mediation result, or through the local
 * startWith.
 */
package com.drabenex.xmediator

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.api.entities.CMPDebugSettings
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.io.File
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XMediatorStartTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started backend, and
     * tearDown stops it.
     */
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/backend.json")).start()
    /**
     * The activity is built but not set up; it serves only as the context for starting and for
     * resetting CMP state.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Before
    fun setUp() {
        // Clearing before each test keeps static state left by another test class from leaking in.
        reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
    }

    @After
    fun tearDown() {
        backend.stop()
        reset()
    }

    private fun reset() {
        ServiceLocator.reset()
        XMediatorLogger.clear()
        XMediatorToggles.setToggles(emptySet())
        RecordingNetwork.initParams = null
        XMediatorAds.CMPProvider.reset(activity)
    }

    /** Starts as an app does, through XMediatorAds.startWith, and runs the main looper until the start answers. */
    private fun startWith(activity: Activity, initSettings: InitSettings): InitResult? {
        var result: InitResult? = null
        XMediatorAds.startWith(activity, "test-app-key", initSettings) { result = it }
        // Checks up to 3,000 times with 5 ms sleeps, about 15 seconds at most, and returns null if
        // the start never answers.
        repeat(3_000) { if (result == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        return result
    }

    @Test
    fun startAnswersSuccessHandsOnTheConsentAndReportsAClassThatDoesNotLoad() {
        // The consent must be set before the start so the network's init parameters carry it, as
        // the expected map shows.
        XMediatorAds.setConsentInformation(ConsentInformation(hasUserConsent = true, doNotSell = false))

        val (result, mediation) = startXMediator(activity, "test-app-key", InitSettings(userProperties = UserProperties("user-1"), test = true))

        val sessionId = ServiceLocator.sessionParamsRepository.value.getSessionId()
        assertTrue(sessionId.isNotBlank())
        // A successful start carries the same session id that the session repository holds.
        assertEquals(InitResult.Success(sessionId), result)
        // "verbose" is "false" because the settings leave it unset while test is true; all values
        // are strings except the two consent flags.
        assertEquals(
            mapOf(
                "app_id" to "rec-1",
                "com_drabenex_xmediator_has_user_consent" to true,
                "com_drabenex_xmediator_do_not_sell" to false,
                "adapter_user_id" to "user-1",
                "test" to "true",
                "verbose" to "false"
            ),
            RecordingNetwork.initParams
        )
        val networks = mediation!!.networks.associateBy { it.name }
        assertTrue(networks["Recording"] is NetworkInitResult.Success)
        // The "Missing" network fails with InvalidClassname while "Recording" starts, and the
        // start as a whole still answers Success.
        assertEquals(InstanceError.InvalidClassname, (networks["Missing"] as NetworkInitResult.Failure).error)

        // Without a service locator reset, a second start is refused with ReInit.
        assertEquals(InitResult.Error.ReInit, startXMediator(activity, "test-app-key").first)
    }

    @Test
    fun aStartWithTheBackendDownAnswersRequestFailed() {
        // The backend is stopped before the start, so its request fails and the answer is
        // RequestFailed.
        backend.stop()

        assertEquals(InitResult.Error.RequestFailed, startXMediator(activity, "test-app-key").first)
    }

    @Test
    fun networksReadTheConsentACmpStoredThroughConsentUtils() {
        // The service locator is initialized without a full start, which gives ConsentUtils a
        // context to read preferences from.
        ServiceLocator.initialize(activity.application, "test-app-key", InitSettings())
        // These keys go to the app's default shared preferences, named after the package, and
        // commit writes them at once so the reads below see them.
        activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("IABTCF_TCString", "CQ-tc-string")
            .putString("IABTCF_VendorConsents", "0110")
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_AddtlConsent", "2~1.35~dv.9.21")
            .commit()

        assertEquals("CQ-tc-string", ConsentUtils.tcString)
        assertNull(ConsentUtils.usPrivacyString)
        assertEquals(1, ConsentUtils.gdprApplies)
        // Vendor ids 1 to 4 follow the characters of the stored vendor consent string; id 5 is
        // beyond its length and answers null.
        assertEquals(listOf(false, true, true, false, null), (1..5).map { ConsentUtils.hasTcConsent(it) })
        // An id named in the additional consent string answers true or false by where it appears,
        // and one it doesn't name, such as 7, answers null.
        assertEquals(listOf(true, false, null), listOf(35, 9, 7).map { ConsentUtils.hasAcConsent(it) })
    }

    @Test
    fun aStartGathersConsentThroughTheCmpOnlyWithCmpAutomationOn() {
        assertTrue(startWith(activity, InitSettings()) is InitResult.Success)
        // With CMP automation off, the start gathers no consent, so no privacy form is offered.
        assertFalse(XMediatorAds.CMPProvider.isPrivacyFormAvailable(activity))

        // Resetting the service locator lets the second start run instead of being answered
        // ReInit.
        ServiceLocator.reset()
        // The EEA debug geography makes consent required, so with automation on the start gathers
        // it and a privacy form becomes available.
        val consent = ConsentInformation(isCMPAutomationEnabled = true, cmpDebugSettings = CMPDebugSettings(CMPDebugGeography.EEA))
        assertTrue(startWith(activity, InitSettings(consentInformation = consent)) is InitResult.Success)

        assertEquals(ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).consentStatus)
        assertTrue(XMediatorAds.CMPProvider.isPrivacyFormAvailable(activity))
    }

    @Test
    fun aShakeAfterTheStartShowsTheButtonThatOpensTheDebuggingSuite() {
        val shown = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sensorManager = shadowOf(shown.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // The accelerometer is added to the sensor manager before the start so the SDK finds a
        // sensor to listen to.
        val accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build().also { sensorManager.addSensor(it) }
        assertTrue(startWith(shown, InitSettings()) is InitResult.Success)

        // Two jolts of about four g, the second the other way along x.
        listOf(40f, -40f).forEach { sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(it, 0f, 9.8f)).build()) }

        val root = shown.window.decorView as ViewGroup
        // The debugging suite button is expected as the last child added to the window's decor
        // view.
        val button = root.getChildAt(root.childCount - 1) as TextView
        assertEquals("XMediator", button.text)
        button.performClick()
        // The click starts DebuggingSuiteActivity, which Robolectric records as the next started
        // activity.
        assertEquals(DebuggingSuiteActivity::class.java.name, shadowOf(shown.application).nextStartedActivity.component?.className)
    }
}
