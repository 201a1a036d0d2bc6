/*
 * Forwards Android input-connection calls (text edits, key presses, text queries, commands and app
 * launches) to a RemoteClient bound to the current device. connect() builds that client and
 * rebuilds it whenever the device's URI differs from the one it was built for. Each editing or
 * query method checks isConnected() first and returns false, null or 0 when there is no live
 * client. Key commands and intents run on new coroutines and reconnect first when a client exists
 * but has dropped. retryCount is shared by retryConnect(), which caps retries, and sendCode(),
 * which resets the count after a successful send.
 */
package app.remote.input

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import dev.renlalin.database_lib.apps.model.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import client.RemoteClient

class RemoteInputConnection(
    private val context: Context,
    private val boxManager: AndroidTvBoxManager
) : InputConnectionBase() {

    /**
     * Created lazily in connect() on the main looper, then handed to every RemoteClient.create
     * call.
     */
    private var mainHandler: Handler? = null
    private var client: RemoteClient? = null
    /**
     * The URI of the device the current client was built for; connect() compares it with
     * currentDevice to detect a device switch.
     */
    private var lastUri: Uri? = null
    private val callback: RemoteCallback = RemoteCallback(this)
    /**
     * Number of retryConnect() scans since the last reset; sendCode() success and the call after
     * the third retry both set it back to 0.
     */
    private var retryCount = 0

    override fun sendKey(keyCode: Int, action: Int) {
        "sendKey() code = ${keyCode} action = ${action}".log()
        // Keys are dropped silently when there is no live client, since this method returns
        // nothing.
        if (client?.isConnected() == true) {
            client?.sendKey(keyCode, action)
        }
    }

    override suspend fun connect() {
        if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
        // When already connected, the client is rebuilt only if the device changed. For example,
        // with lastUri A and currentDevice B, A is closed and a client for B is created; with both
        // A, nothing happens.
        if (client != null && client?.isConnected() == true) {
            if (currentDevice?.uri() != lastUri) {
                lastUri = currentDevice?.uri()
                client?.close()
                client = RemoteClient.create(context, currentDevice, callback, mainHandler)
                return
            }
            return  // Already connected
        }
        // Reached with a null or disconnected client; any old client is closed and a fresh one is
        // always created.
        lastUri = currentDevice?.uri()
        client?.close()
        client = RemoteClient.create(context, currentDevice, callback, mainHandler)
    }

    override suspend fun disconnect()
    {
        // The field is not cleared, so later sendCommand() or sendIntent() calls still see a
        // client and call connect() if it reports disconnected.
        client?.close()
    }

    override fun beginBatchEdit(): Boolean {
        // True only means the call was forwarded to the client, not that the remote side applied
        // it; the other edit methods follow the same rule.
        return if (client?.isConnected() == true) {
            client?.beginBatchEdit()
            true
        } else {
            false
        }
    }

    override fun commitCompletion(completionInfo: CompletionInfo?): Boolean {
        "commitCompletion(${completionInfo})".log()
        return if (client?.isConnected() == true) {
            client?.commitCompletion(completionInfo)
            true
        } else {
            false
        }
    }

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        "commitText(${text}, ${newCursorPosition})".log()
        return if (client?.isConnected() == true) {
            client?.commitText(text, newCursorPosition)
            true
        } else {
            false
        }
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        "deleteSurroundingText(${beforeLength}, ${afterLength})".log()
        return if (client?.isConnected() == true) {
            client?.deleteSurroundingText(beforeLength, afterLength)
            true
        } else {
            false
        }
    }

    override fun isConnected(): Boolean {
        // The null check makes this false before the first connect().
        return client != null && client?.isConnected() == true
    }

    override fun endBatchEdit(): Boolean {
        return if (client?.isConnected() == true) {
            client?.endBatchEdit()
            true
        } else {
            false
        }
    }

    override fun close() {
        // Uses release() on the client, whereas disconnect() uses close().
        client?.release()
    }

    override fun finishComposingText(): Boolean {
        return if (client?.isConnected() == true) {
            client?.finishComposingText()
            true
        } else {
            false
        }
    }

    /**
     * Not guarded by isConnected(); an IllegalStateException from the client is only logged, and
     * retryCount stays unchanged in that case.
     */
    override fun sendCode(code: String) {
        try {
            client?.sendCode(code)
            retryCount = 0
        } catch (ex: IllegalStateException) {
            ex.message?.log()
        }
    }

    override fun getCursorCapsMode(reqModes: Int): Int {
        "getCursorCapsMode(${reqModes})".log()
        return if (client?.isConnected() == true) {
            val result = client!!.getCursorCapsMode(reqModes)
            "getCursorCapsMode() return ${result}".log()
            result
        } else {
            0
        }
    }

    override fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? {
        "getExtractedText($request, $flags)".log()
        return if (client?.isConnected() == true) {
            val result = client?.getExtractedText(request, flags)
            "getExtractedText() return ${result}".log()
            result
        } else {
            null
        }
    }

    override fun getSelectedText(flags: Int): CharSequence? {
        "getSelectedText(${flags})".log()
        return if (client?.isConnected() == true) {
            val result = client?.getSelectedText(flags)
            "getSelectedText() return ${result}".log()
            result
        } else {
            null
        }
    }

    override fun getTextAfterCursor(n: Int, flags: Int): CharSequence? {
        "getTextAfterCursor(${n}, ${flags})".log()
        return if (client?.isConnected() == true) {
            val result = client?.getTextAfterCursor(n, flags)
            "getTextAfterCursor() return ${result}".log()
            result
        } else {
            null
        }
    }

    override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? {
        "getTextBeforeCursor(${n}, ${flags})".log()
        return if (client?.isConnected() == true) {
            val result = client?.getTextBeforeCursor(n, flags)
            "getTextBeforeCursor() return ${result}".log()
            result
        } else {
            null
        }
    }

    override fun sendCommand(command: Int) {
        // Each call starts its own scope that nothing cancels, so commands are fire-and-forget and
        // may run concurrently with one another.
        CoroutineScope(Dispatchers.Default).launch {
            // Reconnects only an existing client that dropped; with a null client every sendKey
            // below does nothing.
            if (client != null && client?.isConnected() == false) connect()
            "sendCommand() command = ${command}".log()
            // Negative command values are ignored.
            if (command >= 0) {
                when (command) {
                    // Channel up: press up twice, then select
                    KeyEvent.KEYCODE_CHANNEL_UP -> {
                        // Each key is sent as ACTION_DOWN then ACTION_UP, so the box sees a
                        // complete press.
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_DOWN)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_DOWN)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP)
                    }

                    // Channel down: press down twice, then select
                    KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.ACTION_DOWN)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.ACTION_UP)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.ACTION_DOWN)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.ACTION_UP)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN)
                        client?.sendKey(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP)
                    }

                    else -> {
                        // Any other code is sent unchanged as one complete press, a down followed
                        // by an up.
                        client?.sendKey(command, KeyEvent.ACTION_DOWN)
                        client?.sendKey(command, KeyEvent.ACTION_UP)
                    }
                }
            }
        }
    }

    override fun launchApp(app: App) {
        app.log()
        // Apps missing either a package or a class name are ignored, because an explicit component
        // needs both.
        if (app.pkg == null || app.cls == null) return
        // Builds an explicit intent from the app's action and component, adding its category only
        // when one is set.
        sendIntentAsync(Intent(app.action).apply {
            component = ComponentName(app.pkg!!, app.cls!!)
            app.category?.let { addCategory(it) }
        })
    }

    fun requestPairingCode() {
        boxManager.requestPairingCode()
    }

    fun retryConnect()
    {
        // Allows three scan-and-connect attempts. For example, calls one to three each scan and
        // raise the count to 3; the fourth call scans nothing and resets to 0, so the fifth call
        // scans again.
        if (retryCount < 3) {
            retryCount++
            boxManager.scanIfNeededAndConnect(autoConnect = true, scan = true)
        } else {
            retryCount = 0
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Local text changes are deliberately not forwarded.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun performEditorAction(editorAction: Int): Boolean {
        "performEditorAction($editorAction)".log()
        return if (client?.isConnected() == true) {
            client?.performEditorAction(editorAction)
            true
        } else false
    }

    /**
     * Passes the editor state straight to the box manager; the client is not involved.
     */
    fun setEditorState(triple: Triple<Boolean, EditorInfo, ExtractedText>) {
        boxManager.sendShowImeEvent(triple)
    }

    override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean {
        "requestCursorUpdates($cursorUpdateMode)".log()
        return if (client?.isConnected() == true) {
            client?.requestCursorUpdates(cursorUpdateMode)
            true
        } else false
    }

    override fun setComposingRegion(start: Int, end: Int): Boolean {
        "setComposingRegion($start, $end)".log()
        return if (client?.isConnected() == true) {
            client?.setComposingRegion(start, end)
            true
        } else false
    }

    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
        "setComposingText($text, $newCursorPosition)".log()
        return if (client?.isConnected() == true) {
            client?.setComposingText(text, newCursorPosition)
            true
        } else false
    }

    override fun setSelection(start: Int, end: Int): Boolean {
        "setSelection($start, $end)".log()
        return if (client?.isConnected() == true) {
            client?.setSelection(start, end)
            true
        } else false
    }

    private fun sendIntent(intent: Intent)
    {
        // Runs off the caller's thread, reconnecting an existing but dropped client before
        // sending.
        CoroutineScope(Dispatchers.Default).launch {
            if (client != null && client?.isConnected() == false) connect()
            client?.sendIntent(intent)
        }
    }

    private fun sendIntentAsync(intent: Intent) {
        // While a device scan is needed, a scan and connect is started and this intent is not
        // sent.
        if (boxManager.needsDeviceScan()) {
            boxManager.scanIfNeededAndConnect(true, true)
            return
        }
        // Launches on IO, and sendIntent() then starts a second coroutine on Default that does the
        // actual send.
        CoroutineScope(Dispatchers.IO).launch { sendIntent(intent) }
    }
}
