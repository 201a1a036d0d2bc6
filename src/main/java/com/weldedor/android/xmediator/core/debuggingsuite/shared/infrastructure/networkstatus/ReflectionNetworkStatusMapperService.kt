package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.Network
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

class ReflectionNetworkStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: DispatcherProvider
) : NetworkStatusMapperService {

    /**
     * Runs on the io dispatcher because the adapter version lookup and the reflective class
     * loading below may block.
     */
    override suspend fun toNetworksStatus(networks: List<Network>): List<NetworkStatus> =
        withContext(coroutineDispatchers.io.value) {
            toNetworkStatus(networks, adapterVersionsProvider.getAdapterVersions())
        }

    private fun toNetworkStatus(
        networks: List<Network>,
        adapterVersions: Map<String, String>
    ): List<NetworkStatus> = networks.map { network ->
        adapterVersions[network.adapterClassName]?.let {
            // Keeps everything before the last dot, e.g. "4.2.1" gives "4.2"; a version with no
            // dot stays whole.
            val majorVersion = it.substringBeforeLast(".")
            NetworkStatus.Successful(network.id, network.name, majorVersion, it)
        } ?: try {
            // No known adapter version: read VERSION_NAME from the BuildConfig of the adapter's package
            Class
                .forName(
                    "${network.adapterClassName.substringBeforeLast(".")}.BuildConfig"
                )
                .getField("VERSION_NAME")
                .get(null)
                ?.let { version -> version as String }
                ?.let {
                    val majorVersion = it.substringBeforeLast(".")
                    NetworkStatus.Successful(network.id, network.name, majorVersion, it)
                } ?: NetworkStatus.MissingAdapter(network.id, network.name)
        } catch (exception: Throwable) {
            NetworkStatus.MissingAdapter(network.id, network.name)
        }
    }
}
