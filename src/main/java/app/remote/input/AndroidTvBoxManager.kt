/*
 * Finds Android TV devices on the network, picks one, and forwards remote-control calls (keys,
 * commands, pairing codes, app launches) to one of two connection objects, chosen by the selected
 * device's URI. Discovery runs through a DeviceDiscovery whose callbacks append to a shared device
 * list. A coroutine reads that list after a fixed wait and turns the device count into a
 * DiscoveryResult, which leads to a snackbar message or a device-list emission. UI state is
 * exposed as LiveData, and most updates are posted from Main-dispatcher coroutines. The chosen
 * device's URI is saved through remoteServices so the selection can be restored before the next
 * scan.
 */
package app.remote.input

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.database_lib.apps.model.App
import discovery.DeviceDiscovery
import discovery.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import remote.RemoteControlSession
import snackbar.SnackbarAction
import snackbar.SnackbarEvent

/**
 * The class is its own discovery listener, so onDeviceFound fills the devices list that
 * discoverDevices later counts.
 */
class AndroidTvBoxManager(private val context: Context, private val snackbarEvents: MutableLiveData<SnackbarEvent>) :
    DeviceDiscovery.DiscoveryListener() {
    private var deviceClient: DeviceDiscovery? = null
    private var mainHandler: Handler? = null
    /**
     * URI of the device the current connection was last bound to; discoverDevices compares it to
     * detect ALREADY_CONNECTED.
     */
    private var connectedUri: Uri? = null
    /**
     * Read at the start of scanIfNeededAndConnect; while it is true, another call only reconnects
     * instead of starting a second scan.
     */
    private var scanInProgress = false

    /**
     * Null until updateConnection matches a URI; every forwarding method uses safe calls, so each
     * does nothing or returns null before then.
     */
    private var connection: InputConnectionBase? = null
    private var selectedDevice: DeviceInfo? = null
    /**
     * Filled by onDeviceFound and cleared by restartScanner; the index passed to
     * selectAndroidTvDevice refers to this list in the order devices were found.
     */
    private var devices: MutableList<DeviceInfo> = ArrayList()

    private val pairingCodeRequested = MutableLiveData<Boolean>()
    private val certificateDialogVisible = MutableLiveData<Boolean>()
    private val imeEvents = MutableLiveData<Triple<Boolean, EditorInfo, ExtractedText>>()
    private val interceptText = MutableLiveData<String>()
    private val legacyConnection = RemoteInputConnection(context, this)
    private val v2Connection = AndroidTvV2Connection(context, this)

    private val scanStarted = MutableLiveData<Boolean>()
    private val scanFinished = MutableLiveData<Boolean>()
    private val deviceList = MutableLiveData<List<DeviceInfo>>()

    /**
     * Restores the selection from the saved URI, replacing selectedDevice and rebinding the
     * connection only when the stored URI is non-empty and differs from the current selection.
     */
    private fun updateSelectedDevice() {
        val uri = RemoteApplication.remoteServices().lastUri
        uri.toString()
        if (uri.toString().isNotEmpty() && ( selectedDevice == null || selectedDevice != DeviceInfo.fromUri(uri))) {
            selectedDevice = DeviceInfo.fromUri(uri)
            updateConnection()
        }
    }

    private fun setActiveDevice(device: DeviceInfo?) {
        device.toString()
        if(device?.getUri() != null) {
            RemoteApplication.remoteServices().saveLastUri(device!!.getUri())
        }
    }

    /**
     * The v2 test must come first, because "_androidtvremote2" also contains "_androidtvremote".
     * If neither substring matches, connection keeps its previous value and connectedUri is read
     * from it.
     */
    private fun updateConnection() {
        selectedDevice.toString()
        if (selectedDevice != null) {
            if(isV2Connection()) {
                connection = v2Connection
                v2Connection.setDevice(selectedDevice)
            } else if (selectedDevice!!.getUri().toString().contains("_androidtvremote")) {
                connection = legacyConnection
                legacyConnection.setDevice(selectedDevice)
            }
            connectedUri = connection?.getDevice()?.getUri()
        }
    }

    fun isV2Connection(): Boolean {
        // With no selection the safe call gives null, toString gives "null", and the result is
        // false.
        return selectedDevice?.getUri().toString().contains("_androidtvremote2")
    }

    /**
     * Returns false as soon as a device is selected; otherwise tries the saved URI and reports
     * true only if that also yields nothing.
     */
    fun needsDeviceScan(): Boolean {
        if (this.selectedDevice != null) {
            return false
        }
        updateSelectedDevice()
        return this.selectedDevice == null
    }


    fun getConnection(): RemoteControlSession? {
        return connection
    }

    fun getPairingCodeRequested(): LiveData<Boolean> {
        return this.pairingCodeRequested
    }

    fun getCertificateDialogVisible(): LiveData<Boolean> {
        return certificateDialogVisible
    }

    fun sendPairingCode(code: String): Unit? {
        return this.connection?.sendCode(code)
    }

    fun getImeEvents(): LiveData<Triple<Boolean, EditorInfo, ExtractedText>> {
        return imeEvents
    }

    fun getInterceptText(): LiveData<String> {
        return interceptText
    }

    fun getContext(): Context {
        return context
    }

    fun getScanStarted(): MutableLiveData<Boolean> {
        return scanStarted
    }

    fun getScanFinished(): MutableLiveData<Boolean> {
        return scanFinished
    }

    fun getDeviceList(): MutableLiveData<List<DeviceInfo>> {
        return deviceList
    }

    fun clearScanStarted() {
        scanStarted.setValue(false)
    }

    fun clearScanFinished() {
        scanFinished.setValue(false)
    }

    /**
     * Clearing the list and stopping the old discovery first means the later count reflects only
     * this round. The main-looper handler is created once and reused, so listener callbacks run on
     * the main thread.
     */
    private fun restartScanner() {
        devices.clear()
        deviceClient?.stop()
        deviceClient = null
        deviceClient = DeviceDiscovery(context)
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        deviceClient?.start(this, mainHandler)
    }

    fun scanAndConnect(autoConnect: Boolean) {
        scanIfNeededAndConnect(autoConnect, true)
    }

    /**
     * With scan=true the result is also connected when exactly one device is found; with
     * scan=false the results are only classified and reported.
     */
    fun scanIfNeededAndConnect(autoConnect: Boolean, scan: Boolean) {
        autoConnect.toString()
        scan.toString()

        CoroutineScope(Dispatchers.Default).launch {
            // Parsed as (!autoConnect && !needsDeviceScan()) || scanInProgress; needsDeviceScan
            // runs only when autoConnect is false and may restore a selection as a side effect.
            if (!autoConnect && !needsDeviceScan() || scanInProgress) {
                connection?.connect()
                return@launch
            }

            scanInProgress = true
            CoroutineScope(Dispatchers.Main).launch {
                scanStarted.setValue(true)
            }


            restartScanner()
            // let discovery collect devices before reading the results
            delay(5000)
            val discoveryResult =
                if (scan) {
                    discoverAndConnect()
                } else {
                    discoverDevices()
                }

            CoroutineScope(Dispatchers.Main).launch {
                scanFinished.setValue(true)
            }

            // One device yields BOX_FOUND, none yields BOX_NOT_FOUND, and several publish the list
            // so the user can choose one.
            if (discoveryResult == DiscoveryResult.BOX_NOT_FOUND) {
                showMessage(ConnectionMessage.BOX_NOT_FOUND)
            } else if (discoveryResult == DiscoveryResult.SINGLE_DEVICE_FOUND) {
                showMessage(ConnectionMessage.BOX_FOUND)
            } else if (discoveryResult == DiscoveryResult.ALREADY_CONNECTED) {
                showMessage(ConnectionMessage.ALREADY_CONNECTED)
            } else if (discoveryResult == DiscoveryResult.MULTIPLE_DEVICES_FOUND) {
                // This is the same mutable list object, not a copy, so observers see later changes
                // to devices.
                val list: List<DeviceInfo> = devices
                CoroutineScope(Dispatchers.Main).launch {
                    deviceList.setValue(list)
                }

            }

            selectedDevice.toString()

            // Reset only after results are handled, so the next call can scan again.
            scanInProgress = false

        }

    }

    fun rescanDevices() {
        updateSelectedDevice()
        scanAndConnect(true)
    }

    /**
     * With one device, discoverDevices has already selected it, so updateConnection binds that
     * device. The connect runs on its own coroutine, so the result returns without waiting for it.
     */
    private fun discoverAndConnect(): DiscoveryResult {
        val discover = discoverDevices()
        if (devices.size == 1) {
            updateConnection()
            CoroutineScope(Dispatchers.Default).launch {
                connection?.connect()
            }
        }
        return discover
    }

    fun dismissCertificateDialog() {
        CoroutineScope(Dispatchers.Main).launch {
            certificateDialogVisible.setValue(false)
        }

    }

    /**
     * Stops discovery and maps the count. Zero gives BOX_NOT_FOUND. Two or more give
     * MULTIPLE_DEVICES_FOUND and leave the selection unchanged, for example with three devices.
     * One device becomes the selection: the result is ALREADY_CONNECTED if the live connection's
     * URI matches, otherwise it is saved and the result is SINGLE_DEVICE_FOUND.
     */
    private fun discoverDevices(): DiscoveryResult {
        deviceClient?.stop()

        var result: DiscoveryResult
        val size = devices.size

        if (size == 0) {
            result = DiscoveryResult.BOX_NOT_FOUND
        } else if (size != 1) {
            result = DiscoveryResult.MULTIPLE_DEVICES_FOUND
        } else {
            selectedDevice = devices[0]
            if (connection != null && connection!!.isConnected() && selectedDevice?.getUri() == connectedUri) {
                //already connected to the same device!
                return DiscoveryResult.ALREADY_CONNECTED
            }
            setActiveDevice(selectedDevice)
            result = DiscoveryResult.SINGLE_DEVICE_FOUND
        }
        return result
    }

    /**
     * When no device is known, a scan starts instead and this command is not sent later. The
     * string must parse as an Int, or toInt throws inside the IO coroutine.
     */
    private fun sendKeyCode(command: String) {
        if(needsDeviceScan()) {
          scanIfNeededAndConnect(autoConnect = true, scan = true)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                connection?.sendCommand(command.toInt())
            }
        }
    }

    /**
     * An out-of-range index falls back to the first device, and an empty list keeps the current
     * selection. Afterwards scanAndConnect(false) sees a selected device, skips scanning and
     * connects directly.
     */
    fun selectAndroidTvDevice(index: Int) {
        //disconnect from previous device
        CoroutineScope(Dispatchers.Default).launch{
            connection?.disconnect()
            if (devices.size > index) {
                selectedDevice = devices[index]
            } else if (devices.isNotEmpty()) {
                selectedDevice = devices[0]
            }

            updateConnection()
            setActiveDevice(selectedDevice)
            scanAndConnect(false)
        }

    }

    fun requestPairingCode() {
        // Uses setValue directly, so this must be called on the main thread.
        pairingCodeRequested.setValue(true)
    }

    /**
     * Posts to Main because scan results arrive from background coroutines. CERTIFICATE_ISSUE
     * opens the certificate dialog instead of a snackbar.
     */
    fun showMessage(message: ConnectionMessage) {
        CoroutineScope(Dispatchers.Main).launch {
            when (message) {
                ConnectionMessage.WRONG_CODE -> {
                    snackbarEvents.setValue(
                        SnackbarEvent.ErrorSnackbar(context.resources.getString(R.string.wrong_code))
                    )
                }

                ConnectionMessage.CERTIFICATE_ISSUE -> {
                    certificateDialogVisible.setValue(true)
                }

                ConnectionMessage.BOX_NOT_FOUND -> {
                    val snackbarAction =
                        SnackbarAction(context.resources.getString(R.string.settings)) {
                            scanIfNeededAndConnect(autoConnect = true, scan = true)
                        }
                    snackbarEvents.setValue(
                        SnackbarEvent.ErrorSnackbar(
                            context.resources.getString(R.string.box_not_found),
                            snackbarAction
                        )
                    )
                }

                ConnectionMessage.BOX_FOUND -> {

                    snackbarEvents.setValue(
                        SnackbarEvent.InfoSnackbar(context.resources.getString(R.string.box_found))
                    )

                }

                ConnectionMessage.ALREADY_CONNECTED -> {
                    snackbarEvents.setValue(
                        SnackbarEvent.InfoSnackbar(
                            context.resources.getString(
                                R.string.already_connected
                            )
                        )
                    )
                }
            }
        }

    }

    fun launchApp(app: App): Unit? {
        return this.connection?.launchApp(app)
    }

    fun setImeInterceptText(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            interceptText.setValue(text)
        }
    }

    fun disconnectAsync() {
        CoroutineScope(Dispatchers.Default).launch {
            connection?.disconnect()
        }
    }

    fun cancelPendingWork() {
    }

    fun sendShowImeEvent(triple: Triple<Boolean, EditorInfo, ExtractedText>) {
        CoroutineScope(Dispatchers.Main).launch {
            imeEvents.setValue(triple)
        }

    }

    fun sendKey(keyCode: Int, action: Int): Unit? {
        return this.connection?.sendKey(keyCode, action)
    }

    fun getSelectedDeviceId(): String {
        return selectedDevice?.getId().toString()
    }

    fun sendCommand(command: String) {
        sendKeyCode(command)
    }

    fun closeConnection(): Unit? {
        return this.connection?.close()
    }

    /**
     * Volume up, volume down and delete are consumed for both press and release, so the system
     * does not act on them. Only volume presses are forwarded, and delete is not sent.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            val action = event.action
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_DEL) {

                if (action == KeyEvent.ACTION_DOWN) {
                    CoroutineScope(Dispatchers.IO).launch {
                        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                            sendKeyCode(KeyEvent.KEYCODE_VOLUME_UP.toString())
                        } else if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            sendKeyCode(KeyEvent.KEYCODE_VOLUME_DOWN.toString())
                        }
                    }
                }
                return true
            }
        }
        return false

    }

    /**
     * Sends the commands in order on one coroutine, with 200 ms between sends.
     */
    fun sendCommandStrings(commandStrings: List<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (item in commandStrings) {
                sendCommand(item)
                delay(200)
            }
        }
    }

    /**
     * There is no duplicate check, so a device reported twice counts as two and can turn one box
     * into MULTIPLE_DEVICES_FOUND.
     */
    override fun onDeviceFound(deviceInfo: DeviceInfo) {
        deviceInfo.toString()
        devices.add(deviceInfo)
    }

    override fun onDeviceLost(deviceInfo: DeviceInfo) {
        deviceInfo.toString()
    }

    override fun onDeviceChanged(oldDevice: DeviceInfo?, newDevice: DeviceInfo?) {
        oldDevice.toString()
        newDevice.toString()
    }

    override fun onScanComplete() {}

    override fun onError(errorCode: Int) {
        errorCode.toString()
    }

    /**
     * Result of counting devices after a scan; scanIfNeededAndConnect maps each value to a
     * message.
     */
    enum class DiscoveryResult {
        BOX_NOT_FOUND,
        SINGLE_DEVICE_FOUND,
        MULTIPLE_DEVICES_FOUND,
        ALREADY_CONNECTED
    }

    /**
     * BOX_NOT_FOUND, BOX_FOUND and ALREADY_CONNECTED come from scan results in this class, while
     * WRONG_CODE and CERTIFICATE_ISSUE reach showMessage only from outside it.
     */
    enum class ConnectionMessage {
        CERTIFICATE_ISSUE,
        WRONG_CODE,
        BOX_NOT_FOUND,
        BOX_FOUND,
        ALREADY_CONNECTED
    }


}
