package client

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import app.remote.input.RemoteCallback
import discovery.DeviceInfo
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * Stands in for the TV-remote support library's client of the legacy (v1) protocol, which
 * [app.remote.input.RemoteInputConnection] drives. It speaks its own simple protocol, not the
 * library's, over a TCP socket to the device's host and port (faketv.FakeLegacyTv is its TV): each
 * message is a line of URL-encoded fields separated by spaces, the first naming it.
 *
 * The client introduces itself (HELLO and an id kept in the app's preferences). A TV that does not
 * know the id asks for a code (PAIR) until the code sent (CODE) is right, then answers READY, as it
 * does at once for an id it has paired. Keys (KEY), intents (INTENT) and the editor calls go out in
 * the order they are made; the TV reports its text field (EDITOR shown, text, selection start and
 * end), which the text queries read. A pairing request, a failed or lost connection and the text
 * field's state go to the callback, on the handler.
 */
class RemoteClient private constructor(val device: DeviceInfo?, private val callback: RemoteCallback, private val handler: Handler) {
    private val writer = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
    private val socket = Socket()

    @Volatile
    private var ready = false

    @Volatile
    private var closed = false

    /** The TV's text field as it last reported it. */
    @Volatile
    private var field = ExtractedText().apply { text = "" }

    private fun start(id: String) = writer.execute {
        try {
            socket.connect(InetSocketAddress(device?.getHost() ?: throw IOException("no device"), device.getPort()), TIMEOUT)
            write("HELLO", id)
        } catch (e: IOException) {
            return@execute lost()
        }
        thread(isDaemon = true) { read() }
    }

    private fun read() {
        try {
            val input = socket.getInputStream().bufferedReader()
            while (true) {
                val message = decode(input.readLine() ?: break)
                when (message[0]) {
                    "PAIR" -> handler.post(callback::onPairingRequired)
                    "READY" -> ready = true
                    "EDITOR" -> {
                        val text = ExtractedText().apply {
                            text = message[2]
                            selectionStart = message[3].toInt()
                            selectionEnd = message[4].toInt()
                        }
                        field = text
                        handler.post { callback.onEditorState(message[1].toBoolean(), EditorInfo(), text) }
                    }
                }
            }
        } catch (e: IOException) {
        }
        lost()
    }

    private fun lost() {
        ready = false
        socket.close()
        if (!closed) handler.post(callback::onConnectionFailed)
    }

    private fun write(vararg fields: Any?) {
        socket.getOutputStream().apply {
            write((encode(*fields) + "\n").toByteArray())
            flush()
        }
    }

    private fun send(vararg fields: Any?) = writer.execute {
        try {
            write(*fields)
        } catch (e: IOException) {
            // The reader reports the lost connection.
        }
    }

    fun isConnected(): Boolean = ready && !socket.isClosed

    fun sendKey(keyCode: Int, action: Int) = send("KEY", keyCode, action)

    fun sendCode(code: String) {
        if (closed || socket.isClosed) throw IllegalStateException("no pairing session with ${device}")
        send("CODE", code)
    }

    fun sendIntent(intent: Intent) = send("INTENT", intent.toUri(Intent.URI_INTENT_SCHEME))

    fun close() {
        closed = true
        socket.close()
    }

    fun release() {
        close()
        writer.shutdown()
    }

    fun beginBatchEdit() = send("BEGIN")

    fun endBatchEdit() = send("END")

    fun commitCompletion(completionInfo: CompletionInfo?) = commitText(completionInfo?.text, 1)

    fun commitText(text: CharSequence?, newCursorPosition: Int) = send("COMMIT", text ?: "", newCursorPosition)

    fun deleteSurroundingText(beforeLength: Int, afterLength: Int) = send("DELETE", beforeLength, afterLength)

    fun finishComposingText() = send("FINISH")

    fun getCursorCapsMode(reqModes: Int): Int = field.let { TextUtils.getCapsMode(it.text, it.selectionStart, reqModes) }

    fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? = field

    fun getSelectedText(flags: Int): CharSequence? = field.let { it.text.subSequence(it.selectionStart, it.selectionEnd) }

    fun getTextAfterCursor(n: Int, flags: Int): CharSequence? =
        field.let { it.text.subSequence(it.selectionEnd, minOf(it.text.length, it.selectionEnd + n)) }

    fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? =
        field.let { it.text.subSequence(maxOf(0, it.selectionStart - n), it.selectionStart) }

    fun performEditorAction(editorAction: Int) = send("ACTION", editorAction)

    fun requestCursorUpdates(cursorUpdateMode: Int) = send("CURSOR", cursorUpdateMode)

    fun setComposingRegion(start: Int, end: Int) = send("REGION", start, end)

    fun setComposingText(text: CharSequence?, newCursorPosition: Int) = send("COMPOSE", text ?: "", newCursorPosition)

    fun setSelection(start: Int, end: Int) = send("SELECT", start, end)

    companion object {
        private const val TIMEOUT = 10_000

        /** Connects to [device] on a thread of its own; what the TV reports goes to [callback] on [handler]. */
        fun create(context: Context, device: DeviceInfo?, callback: RemoteCallback, handler: Handler?): RemoteClient {
            val preferences = context.getSharedPreferences("remote_client", Context.MODE_PRIVATE)
            val id = preferences.getString("id", null) ?: UUID.randomUUID().toString().also { preferences.edit().putString("id", it).apply() }
            return RemoteClient(device, callback, handler ?: Handler(Looper.getMainLooper())).apply { start(id) }
        }

        fun encode(vararg fields: Any?): String = fields.joinToString(" ") { URLEncoder.encode(it.toString(), "UTF-8") }

        fun decode(line: String): List<String> = line.split(" ").map { URLDecoder.decode(it, "UTF-8") }
    }
}
