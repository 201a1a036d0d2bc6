/*
 * Turns the partner list into a consent report once debugging-suite initialization succeeds.
 * Partners are sorted by name and placed into one of five lists. Partners with a TCF vendor ID are
 * checked through the TCF path. Partners with only an AC vendor ID are checked through the AC
 * path. Partners with neither ID are unavailable.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.consent.domain.ConsentResolver
import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class NetworksConsentService(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networksRepository: NetworkRepository,
    private val consentResolver: ConsentResolver,
) {

    /**
     * Emits NotAvailable first, then re-reads consent on every Success status, so a later Success
     * yields a fresh snapshot.
     */
    fun getNetworksConsent(): Flow<NetworksConsent> =
        debuggingSuiteRepository.initializationStatus
            .filter { it == InitializationStatus.Success }
            .map { readNetworksConsent() }
            .onStart { emit(NetworksConsent.NotAvailable) }

    private fun readNetworksConsent(): NetworksConsent {
        // Sorting here keeps every output list alphabetical.
        val networks = networksRepository.partners.sortedBy { it.name }
        val tcfGranted = mutableListOf<NetworkConsent>()
        val acGranted = mutableListOf<NetworkConsent>()
        val tcfNotGranted = mutableListOf<NetworkConsent>()
        val acNotGranted = mutableListOf<NetworkConsent>()
        val notAvailable = mutableListOf<NetworkConsent>()

        // A partner with both IDs is resolved only through TCF, since the AC pass excludes any
        // partner with a parsable TCF ID.
        networks.filter { parseTcfVendorId(it) != null }
            .map { NetworkConsent(it.id, parseTcfVendorId(it), it.name) }
            .forEach { network ->
                when (consentResolver.getTcfVendorConsent(network.vendorId!!)) {
                    true -> tcfGranted.add(network)
                    false -> tcfNotGranted.add(network)
                    // A null answer from the resolver sends the partner to the unavailable list.
                    null -> notAvailable.add(network)
                }
            }

        networks.filter { parseTcfVendorId(it) == null && parseAcVendorId(it) != null }
            .map { NetworkConsent(it.id, parseAcVendorId(it), it.name) }
            .forEach { network ->
                when (consentResolver.getAcVendorConsent(network.vendorId!!)) {
                    true -> acGranted.add(network)
                    false -> acNotGranted.add(network)
                    null -> notAvailable.add(network)
                }
            }

        // The unavailable list ends up ordered by TCF nulls, then AC nulls, then these partners,
        // with each group sorted by name.
        networks.filter { parseTcfVendorId(it) == null && parseAcVendorId(it) == null }
            .map { NetworkConsent(it.id, null, it.name) }
            .forEach { network -> notAvailable.add(network) }

        return NetworksConsent.Success(
            tcfGrantedNetworks = tcfGranted,
            acGrantedNetworks = acGranted,
            tcfNotGrantedNetworks = tcfNotGranted,
            acNotGrantedNetworks = acNotGranted,
            unavailableNetworks = notAvailable,
        )
    }

    /**
     * Only a String extra that parses as an integer counts: "755" gives 755, while "abc" or a
     * non-String value gives null.
     */
    private fun parseTcfVendorId(partner: Partner) = (partner.extras["tcf_vendor_id"] as? String)?.toIntOrNull()
    private fun parseAcVendorId(partner: Partner) = (partner.extras["ac_vendor_id"] as? String)?.toIntOrNull()
}
