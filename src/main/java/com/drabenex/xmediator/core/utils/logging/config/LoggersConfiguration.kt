/*
 * Bundles optional remote and local logger settings; the shared disabled instance, created lazily
 * on first use, carries neither.
 */
package com.drabenex.xmediator.core.utils.logging.config

internal class LoggersConfiguration(val remote: RemoteLoggerConfiguration?, val local: LocalLoggerConfiguration?) {

    companion object {
        val disabled by lazy { LoggersConfiguration(null, null) }
    }
}
