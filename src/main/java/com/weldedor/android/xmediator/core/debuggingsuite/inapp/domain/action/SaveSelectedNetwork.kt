/*
 * Saves the partner network the user picked by passing it unchanged to the selected-network
 * repository, which decides how it is stored.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal class SaveSelectedNetwork(private val selectedNetworkRepository: SelectedNetworkRepository) {
    suspend fun execute(partner: NetworkStatus.Successful) = selectedNetworkRepository.update(partner)
}
