package app.remote.input

import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import dev.renlalin.database_lib.apps.model.App
import discovery.DeviceInfo
import remote.RemoteControlSession

/**
 * A connection to one TV: the device it talks to, connect/disconnect, keys, the pairing code, app
 * launches and the editor calls of an input connection. An editor call it does not carry reports
 * false, null or 0, as when not connected.
 */
abstract class InputConnectionBase : RemoteControlSession {
    protected var currentDevice: DeviceInfo? = null

    fun setDevice(device: DeviceInfo?) {
        currentDevice = device
    }

    fun getDevice(): DeviceInfo? = currentDevice

    abstract suspend fun connect()

    abstract suspend fun disconnect()

    open fun isConnected(): Boolean = false

    /** Sends one key event: [action] is KeyEvent.ACTION_DOWN or ACTION_UP. */
    open fun sendKey(keyCode: Int, action: Int) {}

    /** Sends a whole key press of an Android key code. */
    open fun sendCommand(command: Int) {}

    /** Sends the pairing code the TV shows. */
    open fun sendCode(code: String) {}

    open fun launchApp(app: App) {}

    open fun close() {}

    open fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    open fun beginBatchEdit(): Boolean = false

    open fun endBatchEdit(): Boolean = false

    open fun commitCompletion(completionInfo: CompletionInfo?): Boolean = false

    open fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean = false

    open fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean = false

    open fun finishComposingText(): Boolean = false

    open fun getCursorCapsMode(reqModes: Int): Int = 0

    open fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? = null

    open fun getSelectedText(flags: Int): CharSequence? = null

    open fun getTextAfterCursor(n: Int, flags: Int): CharSequence? = null

    open fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? = null

    open fun performEditorAction(editorAction: Int): Boolean = false

    open fun requestCursorUpdates(cursorUpdateMode: Int): Boolean = false

    open fun setComposingRegion(start: Int, end: Int): Boolean = false

    open fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean = false

    open fun setSelection(start: Int, end: Int): Boolean = false
}
