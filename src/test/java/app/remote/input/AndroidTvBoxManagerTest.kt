/*
 * Drives AndroidTvBoxManager against a fake Android TV on the local machine, covering discovery,
 * pairing with a code the fake TV shows, keys, text, app links and pings. The scan finds the fake
 * TV through a host and port set as system properties; a saved URI lets the manager connect
 * without a scan. waitFor awaits the results posted to LiveData by idling the main looper.
 * tearDown stops the TV and clears the properties so the next test starts with no TV configured.
 */
package app.remote.input

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.database_lib.apps.model.App
import discovery.DeviceDiscovery
import discovery.DeviceInfo
import faketv.FakeAndroidTv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import snackbar.SnackbarEvent

@RunWith(RobolectricTestRunner::class)
class AndroidTvBoxManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val snackbars = MutableLiveData<SnackbarEvent>()
    /**
     * Each test that starts a TV sets this, so tearDown can stop it.
     */
    private var tv: FakeAndroidTv? = null

    @After
    fun tearDown() {
        tv?.stop()
        listOf(DeviceDiscovery.HOST, DeviceDiscovery.PORT, DeviceDiscovery.NAME).forEach { System.clearProperty(it) }
    }

    /**
     * Fails with "timed out waiting for ..." after 20 seconds. Idling the main looper between
     * checks delivers the manager's posted LiveData values.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A TV the app has connected to before (its saved URI): connecting needs no scan. */
    private fun knownTv(pingMillis: Int = 5000): FakeAndroidTv {
        // The local val is not yet in scope inside its own initializer, so `tv = it` sets the
        // property that tearDown stops.
        val tv = FakeAndroidTv(pingMillis = pingMillis).start().also { tv = it }
        RemoteApplication.remoteServices().saveLastUri(DeviceInfo.create(tv.host, tv.port, DeviceDiscovery.SERVICE_TYPE, tv.name).uri)
        return tv
    }

    private fun promptedForCode(manager: AndroidTvBoxManager) =
        waitFor("the pairing code prompt") { manager.getPairingCodeRequested().value == true }

    @Test
    fun scanFindsTheTv_pairsWithItsCode_thenAPadCommandReachesItAsItsKeyCode() {
        val tv = FakeAndroidTv().start().also { tv = it }
        System.setProperty(DeviceDiscovery.HOST, tv.host)
        System.setProperty(DeviceDiscovery.PORT, tv.port.toString())
        val manager = AndroidTvBoxManager(app, snackbars)

        // The host and port properties let the scan find the fake TV, which then asks for the code
        // the test reads back from it.
        manager.scanAndConnect(true)
        promptedForCode(manager)
        manager.sendPairingCode(tv.pairingCode!!)
        waitFor("pairing") { tv.pairedCount == 1 }
        manager.sendCommand("24")

        waitFor("key 24 on the TV") { tv.keys == listOf(24) }
        // After a successful pairing and key, the last snackbar is still the box-found message.
        assertEquals(app.getString(R.string.box_found), snackbars.value?.text)
    }

    @Test
    fun withNoTvConfigured_theScanReportsBoxNotFoundWithItsAction() {
        val manager = AndroidTvBoxManager(app, snackbars)

        manager.scanAndConnect(true)

        waitFor("a snackbar") { snackbars.value != null }
        // The cast fails unless the scan posted an error snackbar.
        val event = snackbars.value as SnackbarEvent.ErrorSnackbar
        assertEquals(app.getString(R.string.box_not_found), event.text)
        assertEquals(app.getString(R.string.settings), event.action?.text)
    }

    @Test
    fun aWrongCodeIsRefused_byItsCheckDigit_orByTheTvWhenOnlyTheCheckDigitFits() {
        val tv = knownTv()
        val manager = AndroidTvBoxManager(app, snackbars)
        manager.scanIfNeededAndConnect(autoConnect = false, scan = true)
        promptedForCode(manager)
        val code = tv.pairingCode!!
        val wrongCode = app.getString(R.string.wrong_code)

        // Flipping the low bit of the first byte breaks the check digit: "A1B2C3" becomes
        // "A0B2C3", and the manager refuses it with the wrong-code message.
        manager.sendPairingCode("%02X".format(code.substring(0, 2).toInt(16) xor 1) + code.substring(2))
        waitFor("the wrong-code message") { snackbars.value?.text == wrongCode }
        snackbars.value = null

        // Another nonce with its own check digit passes the app's check: the TV's secret differs.
        val nonce = byteArrayOf(code.substring(2, 4).toInt(16).toByte(), (code.substring(4).toInt(16) xor 1).toByte())
        // The hash uses the TV's client and server certificates with a nonce whose last byte has
        // its low bit flipped, so its first byte is a valid check digit. For "A1B2C3" the nonce is
        // B2 C2, and the code sent is that hash byte followed by "B2C2". %02X prints a Byte as two
        // hex digits even when it is negative.
        val hash = AndroidTvV2Connection.secretHash(tv.pairingClient!!, tv.certificate, nonce)
        manager.sendPairingCode("%02X%02X%02X".format(hash[0], nonce[0], nonce[1]))
        // This time the TV refuses the code, counted in refusedSecrets, and the manager reports it
        // with the same wrong-code message.
        waitFor("the TV's refusal") { tv.refusedSecrets.get() == 1 && snackbars.value?.text == wrongCode }
        assertEquals(0, tv.pairedCount)
    }

    @Test
    fun afterACodeFailingItsCheckDigit_theCodeIsAskedForAgain_andTheRightOnePairs() {
        val tv = knownTv()
        val manager = AndroidTvBoxManager(app, snackbars)
        var prompts = 0
        // Counts each time the LiveData delivers true, so the prompt after the refused code is
        // counted as the second one.
        manager.getPairingCodeRequested().observeForever { if (it) prompts++ }
        manager.scanIfNeededAndConnect(autoConnect = false, scan = true)
        waitFor("the pairing code prompt") { prompts == 1 }
        val code = tv.pairingCode!!

        manager.sendPairingCode("%02X".format(code.substring(0, 2).toInt(16) xor 1) + code.substring(2))
        waitFor("the prompt again") { prompts == 2 }
        manager.sendPairingCode(code)
        waitFor("pairing") { tv.pairedCount == 1 }
    }

    @Test
    fun aPairedApp_reconnectsWithItsKeptCertificate_answersPings_andSendsTextAndAppLinks() {
        // The TV pings every 100 ms, so four answered pings need roughly 400 ms of a live
        // connection.
        val tv = knownTv(pingMillis = 100)
        val first = AndroidTvBoxManager(app, snackbars)
        first.scanIfNeededAndConnect(autoConnect = false, scan = true)
        promptedForCode(first)
        first.sendPairingCode(tv.pairingCode!!)
        waitFor("pairing") { tv.pairedCount == 1 }

        // As after a restart of the app: a new manager, the same saved TV and files.
        val second = AndroidTvBoxManager(app, snackbars)
        // The second manager neither prompts nor scans: it reconnects with the saved URI and the
        // certificate kept from the first pairing.
        second.sendCommand("25")
        waitFor("key 25 on the TV") { tv.keys == listOf(25) }
        waitFor("answered pings") { tv.pingsAnswered.get() >= 4 }
        second.launchApp(App(name = "Tv", iconUrl = null, voiceReco = null, action = null, category = null,
            pkg = "com.example.tv", cls = null, appLink = "https://example.com/watch"))
        (second.getConnection() as InputConnectionBase).commitText("news", 1)

        waitFor("the link and the text") { tv.appLinks == listOf("https://example.com/watch") && tv.texts == listOf("news") }
        // This passes if the value is null or false, meaning the reconnect never asked for a code.
        assertNotEquals(true, second.getPairingCodeRequested().value)
        assertEquals(1, tv.pairedCount)
    }
}
