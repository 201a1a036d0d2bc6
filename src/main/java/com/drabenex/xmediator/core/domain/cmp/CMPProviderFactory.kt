package com.drabenex.xmediator.core.domain.cmp

/**
 * The consent-management platform to use, or null when none is present.
 */
internal fun interface CMPProviderFactory {
    fun provider(): CMPProvider?
}
