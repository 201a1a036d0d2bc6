package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration

/**
 * No HTTP logger when remote logging is switched off or the endpoint is not a valid URL.
 */
internal fun buildHttpLogger(config: RemoteLoggerConfiguration): PapertrailLogger? =
    if (XMediatorToggles.isRemoteLoggingDisabled || !config.isValidUrl()) null
    else PapertrailLogger(config.server.endpoint, config.server.token)
