package faketv

import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.concurrent.thread

/**
 * What the fake TVs of stubs/ share ([FakeAndroidTv], [FakeLegacyTv]): loopback sockets served one
 * thread each, the pairing code on screen (logged), the clients paired, and the keys and text recorded.
 */
abstract class FakeTv(val name: String) {
    protected val sockets = CopyOnWriteArrayList<Closeable>()
    protected val paired = CopyOnWriteArraySet<Any>()
    val host: String = InetAddress.getLoopbackAddress().hostAddress!!
    var port = 0
        protected set

    /** The code on screen. */
    @Volatile
    var pairingCode: String? = null
        private set
    val pairedCount get() = paired.size
    val keys: MutableList<Int> = CopyOnWriteArrayList()
    val texts: MutableList<String> = CopyOnWriteArrayList()

    fun stop() {
        sockets.forEach { it.close() }
    }

    protected fun showCode(code: String) {
        pairingCode = code
        println("$name: pairing code $code")
    }

    protected fun serve(server: ServerSocket, handler: (Socket) -> Unit) = thread(isDaemon = true) {
        while (true) {
            val socket: Socket = try {
                server.accept()
            } catch (e: IOException) {
                break
            }
            sockets += socket
            thread(isDaemon = true) {
                try {
                    handler(socket)
                } catch (e: IOException) {
                    println("$name: ${e.message}")
                } finally {
                    socket.close()
                }
            }
        }
    }
}
