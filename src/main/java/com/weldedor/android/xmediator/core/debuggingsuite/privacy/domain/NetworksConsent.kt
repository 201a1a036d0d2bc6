/*
 * Consent result for networks, either NotAvailable, which is the view model's initial state, or
 * Success, which sorts networks into granted and not-granted lists for TCF and AC, plus
 * unavailable ones.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

internal sealed class NetworksConsent {
    object NotAvailable : NetworksConsent()

    class Success(
        val tcfGrantedNetworks: List<NetworkConsent>,
        val acGrantedNetworks: List<NetworkConsent>,
        val tcfNotGrantedNetworks: List<NetworkConsent>,
        val acNotGrantedNetworks: List<NetworkConsent>,
        val unavailableNetworks: List<NetworkConsent>,
    ) : NetworksConsent()
}
