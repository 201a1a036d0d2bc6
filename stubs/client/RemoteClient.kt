package client

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import app.remote.input.RemoteCallback
import discovery.DeviceInfo

/**
 * Stands in for the TV-remote support library's client of the legacy (v1) protocol, which
 * [app.remote.input.RemoteInputConnection] drives. No legacy TV exists here (discovery reports v2
 * TVs only), so this client never connects: it is never connected, and a pairing code has no
 * session to go to.
 */
class RemoteClient private constructor(val device: DeviceInfo?) {
    fun isConnected(): Boolean = false

    fun sendKey(keyCode: Int, action: Int) {}

    fun sendCode(code: String) {
        throw IllegalStateException("no pairing session with ${device}")
    }

    fun sendIntent(intent: Intent) {}

    fun close() {}

    fun release() {}

    fun beginBatchEdit() {}

    fun endBatchEdit() {}

    fun commitCompletion(completionInfo: CompletionInfo?) {}

    fun commitText(text: CharSequence?, newCursorPosition: Int) {}

    fun deleteSurroundingText(beforeLength: Int, afterLength: Int) {}

    fun finishComposingText() {}

    fun getCursorCapsMode(reqModes: Int): Int = 0

    fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? = null

    fun getSelectedText(flags: Int): CharSequence? = null

    fun getTextAfterCursor(n: Int, flags: Int): CharSequence? = null

    fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? = null

    fun performEditorAction(editorAction: Int) {}

    fun requestCursorUpdates(cursorUpdateMode: Int) {}

    fun setComposingRegion(start: Int, end: Int) {}

    fun setComposingText(text: CharSequence?, newCursorPosition: Int) {}

    fun setSelection(start: Int, end: Int) {}

    companion object {
        fun create(context: Context, device: DeviceInfo?, callback: RemoteCallback, handler: Handler?): RemoteClient =
            RemoteClient(device)
    }
}
