package app.remote.input

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText

/**
 * The listener a legacy [client.RemoteClient] reports to, on behalf of its [RemoteInputConnection].
 */
class RemoteCallback(val connection: RemoteInputConnection) {
    /** The TV does not know the client: it shows a code for the user to type. */
    fun onPairingRequired() = connection.requestPairingCode()

    /** The connection could not be made, or it was lost. */
    fun onConnectionFailed() = connection.retryConnect()

    /** The TV's text field is shown (it asks for the keyboard) or hidden. */
    fun onEditorState(show: Boolean, editorInfo: EditorInfo, extractedText: ExtractedText) =
        connection.setEditorState(Triple(show, editorInfo, extractedText))
}
