/*
 * Tests XMediatorLogger's local and remote paths. Lines logged before start are cached and
 * replayed through the configured level, and a failed start drops that cache. Remote toggles pick
 * the remote levels, and a failed remote post doesn't stop later ones. The logger and toggles are
 * static, so reset runs before and after every test. Local output is read back from Robolectric's
 * ShadowLog under the category's tag, with waits because lines are written asynchronously.
 */
package com.drabenex.xmediator.core.utils.logging

import android.app.Application
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.PapertrailLogger
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XMediatorLoggerTest {
    private val category = Category("TEST")

    @Before
    @After
    fun reset() {
        XMediatorLogger.clear()
        XMediatorToggles.setToggles(emptySet())
    }

    private fun start(level: Level) = runBlocking {
        XMediatorLogger.startWith(
            test = false,
            verbose = false,
            config = LoggersConfiguration(
                remote = null,
                local = LocalLoggerConfiguration("{level} {message}", CategoryLoggerConfiguration(mapOf(category to level)), null)
            )
        )
    }

    /** The lines logcat got under the category's tag, once count of them have arrived. */
    private fun logcat(count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 5000
        // Waits up to 5 seconds for count lines, then 100 ms more so that lines which should not
        // appear have had time to arrive.
        while (ShadowLog.getLogsForTag("[XMed:TEST]").size < count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        Thread.sleep(100)
        return ShadowLog.getLogsForTag("[XMed:TEST]").map { it.msg }
    }

    @Test
    fun linesBeforeStartAreCachedAndReplayedThroughTheLevelFilter() {
        XMediatorLogger.debug(category) { "too verbose" }
        (1..21).forEach { n -> XMediatorLogger.warning(category) { "line $n" } }
        // With no start yet nothing reaches logcat, and the cached lines wait for the start.
        assertTrue(logcat(0).isEmpty())

        start(Level.WARN)
        // INFO is below the WARN level set at start, so this line is dropped like the earlier
        // debug line.
        XMediatorLogger.info(category) { "below the level" }
        XMediatorLogger.error(category) { "after start" }

        val lines = logcat(21)
        // The cache keeps the latest 20 lines; each line is written by its own coroutine, in any order.
        assertEquals(((2..21).map { "WARN line $it" } + "ERROR after start").sorted(), lines.sorted())
        assertFalse(lines.any { "verbose" in it || "below" in it })
    }

    @Test
    fun aFailedStartDropsTheCache() {
        XMediatorLogger.warning(category) { "early" }
        // The failed start drops "early", so the later start at DEBUG has nothing to replay.
        XMediatorLogger.startWithInitFailed()
        start(Level.DEBUG)
        XMediatorLogger.warning(category) { "late" }

        assertEquals(listOf("WARN late"), logcat(1))
    }

    @Test
    fun theLeastVerboseRemoteLevelAppliesToTheRemoteCategories() {
        XMediatorToggles.setToggles(setOf("remote_level_debug", "remote_level_warn", "remote_level_bogus", "remote_category_network"))
        // Of the valid levels debug and warn, the less verbose WARN wins, and the unknown level is
        // ignored.
        assertEquals(mapOf(Category("NETWORK") to Level.WARN), XMediatorToggles.extractLoggerCategories())

        XMediatorToggles.setToggles(setOf("remote_level_none", "remote_level_error", "remote_category_network"))
        // none is the least verbose level, so no remote category is logged at all.
        assertEquals(emptyMap<Category, Level>(), XMediatorToggles.extractLoggerCategories())
    }

    /** A post that fails while the collector is out of reach doesn't stop the later lines going out. */
    @Test
    fun remoteLinesGoOutAgainAfterAFailedPost() = runBlocking {
        // Takes a free port and closes it, so the first post finds nothing listening.
        val port = ServerSocket(0).use { it.localPort }
        val logger = PapertrailLogger("http://127.0.0.1:$port/", "token")
        logger.log("while offline")
        // Leaves time for the failed post to finish before the collector starts.
        Thread.sleep(6000)

        val received = CopyOnWriteArrayList<String>()
        val collector = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        collector.createContext("/") { exchange ->
            received += exchange.requestBody.bufferedReader().readLines()
            // A response length of -1 answers 200 with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        collector.start()
        try {
            logger.log("back online")
            val deadline = System.currentTimeMillis() + 8000
            while (received.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            // Only the new line arrives; the one logged while offline is not sent again.
            assertEquals(listOf("back online"), received)
        } finally {
            collector.stop(0)
        }
    }
}
