// Stand-in for the ad SDK's backend and its log collector (servers outside this project): a small
// HTTP server on loopback. GET /init?app_key=K answers the configuration kept for K in the data
// file (404 for an unknown key); POST /logs keeps the log lines it is sent.
package com.drabenex.xmediator.backend

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class XMediatorBackend(private val dataFile: File = File(DATA_FILE)) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The log lines the collector got, in arrival order. */
    val logs: MutableList<String> = CopyOnWriteArrayList()

    /** What HostSupplier.host points at; HostSupplier.loggerHost is this plus "logs". */
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/init") { exchange ->
            val appKey = query(exchange)["app_key"]
            val config = JsonParser.parseString(dataFile.readText()).asJsonObject.get(appKey ?: "")
            if (config == null) answer(exchange, 404, "unknown app key") else answer(exchange, 200, config.toString())
        }
        server.createContext("/logs") { exchange ->
            logs += exchange.requestBody.bufferedReader().readLines()
            answer(exchange, 200, "")
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun answer(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The configurations by app key, beside this file (paths from the project's folder). */
        const val DATA_FILE = "stubs/com/drabenex/xmediator/backend/backend-config.json"
    }
}
