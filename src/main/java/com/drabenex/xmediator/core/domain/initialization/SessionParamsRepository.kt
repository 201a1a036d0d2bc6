package com.drabenex.xmediator.core.domain.initialization

import java.util.UUID

/**
 * One session per SDK start in this process.
 */
internal class SessionParamsRepository {
    private val sessionId = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId
}
