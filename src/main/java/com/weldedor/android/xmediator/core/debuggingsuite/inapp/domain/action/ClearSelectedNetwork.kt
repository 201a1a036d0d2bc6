/*
 * Exposes clearing the stored network selection as a single suspend action with no checks or
 * return value.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository

internal class ClearSelectedNetwork(
    private val selectedNetworkRepository: SelectedNetworkRepository
) {
    suspend fun execute() {
        selectedNetworkRepository.clearSelectedNetwork()
    }
}
