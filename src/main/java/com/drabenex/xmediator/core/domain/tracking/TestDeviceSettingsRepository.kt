package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * This device is a test device when the app started the SDK in test mode or the backend forces it.
 */
internal class TestDeviceSettingsRepository(private val testMode: () -> Boolean) {
    fun isTestDevice(): Boolean = XMediatorToggles.forceTestDevice || testMode()
}
