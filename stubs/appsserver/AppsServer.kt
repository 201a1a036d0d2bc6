package appsserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the app's apps-list server: serves the JSON file apps.json beside this file at
 * /apps.json on loopback. Point the app at it with the system property apps.base_url = [baseUrl].
 */
class AppsServer(private val json: File = File("stubs/appsserver/apps.json")) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    fun start(): AppsServer {
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/apps.json") json.readBytes() else null
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    companion object {
        /** One server for a whole run, the app pointed at it: the app reads apps.base_url once per process. */
        val shared: AppsServer by lazy { AppsServer().start().also { System.setProperty("apps.base_url", it.baseUrl) } }
    }
}
