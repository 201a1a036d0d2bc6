package faketv

import client.RemoteClient
import java.io.Writer
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/**
 * Stands in for an older Android TV on the network (what the app's legacy connection talks to through
 * client.RemoteClient), in that client's own line protocol. It listens on loopback at [port].
 *
 * A client whose id it has not paired is shown (logged) a four-digit code and asked for it until it
 * sends that code; then the id is kept and the session is ready, at once on later connects. It
 * records the keys pressed (down), the intents launched (as URIs) and the text committed in a ready
 * session. Its one text field takes the editor calls and is reported to the ready sessions with its
 * shown state: [showKeyboard] asks the app for the keyboard, [hideKeyboard] lets it go.
 * [requestedPort] 0 takes a free port.
 */
class FakeLegacyTv(private val requestedPort: Int = 0, name: String = "Fake legacy TV") : FakeTv(name) {
    private val sessions = CopyOnWriteArrayList<Writer>()
    private val field = StringBuilder()
    private var start = 0
    private var end = 0
    private var shown = false
    val refusedCodes = AtomicInteger()
    val intents: MutableList<String> = CopyOnWriteArrayList()

    fun start(): FakeLegacyTv {
        val server = ServerSocket(requestedPort, 8, InetAddress.getLoopbackAddress())
        sockets += server
        port = server.localPort
        serve(server, ::session)
        println("$name: listening on $host:$port (legacy)")
        return this
    }

    /** The TV's text field takes the focus with [text]: the app is asked for the keyboard. */
    fun showKeyboard(text: String = "") = edit {
        field.replace(0, field.length, text)
        start = text.length
        end = start
        shown = true
    }

    fun hideKeyboard() = edit { shown = false }

    private fun edit(change: () -> Unit) = synchronized(field) {
        change()
        sessions.forEach { send(it, "EDITOR", shown, field, start, end) }
    }

    private fun send(output: Writer, vararg fields: Any?) = synchronized(output) {
        output.write(RemoteClient.encode(*fields) + "\n")
        output.flush()
    }

    private fun session(socket: Socket) {
        val input = socket.getInputStream().bufferedReader()
        val output = socket.getOutputStream().writer()
        var id: String? = null
        fun ask() {
            if (pairingCode == null) showCode("%04d".format(Random.nextInt(10_000)))
            send(output, "PAIR")
        }
        fun ready() {
            sessions += output
            send(output, "READY")
        }
        try {
            while (true) {
                val message = RemoteClient.decode(input.readLine() ?: break)
                when {
                    message[0] == "HELLO" -> {
                        id = message[1]
                        if (id in paired) ready() else ask()
                    }
                    message[0] == "CODE" && id != null && output !in sessions -> if (message[1] == pairingCode) {
                        paired += id
                        ready()
                    } else {
                        refusedCodes.incrementAndGet()
                        ask()
                    }
                    output !in sessions -> continue
                    message[0] == "KEY" -> if (message[2] == "0") keys += message[1].toInt()
                    message[0] == "INTENT" -> intents += message[1]
                    message[0] == "COMMIT" -> edit {
                        texts += message[1]
                        field.replace(start, end, message[1])
                        start += message[1].length
                        end = start
                    }
                    message[0] == "DELETE" -> edit {
                        field.delete(end, minOf(field.length, end + message[2].toInt()))
                        val from = maxOf(0, start - message[1].toInt())
                        field.delete(from, start)
                        end -= start - from
                        start = from
                    }
                    message[0] == "SELECT" -> edit {
                        start = message[1].toInt()
                        end = message[2].toInt()
                    }
                }
            }
        } finally {
            sessions -= output
        }
    }
}
