/*
 * Returns the networks-consent flow from the service without changes, so its timing, values and
 * errors all come from that service.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import kotlinx.coroutines.flow.Flow

internal class GetNetworksConsent(
    private val networksConsentService: NetworksConsentService
) {

    fun execute(): Flow<NetworksConsent> =
        networksConsentService.getNetworksConsent()
}
