package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import kotlinx.coroutines.withContext

/**
 * Provides [NetworkStatus]es using Helium adapters.
 */
internal class HeliumAdaptersNetworkStatusProvider(private val coroutineDispatchers: DispatcherProvider) :
    NetworkStatusProvider {
    override suspend fun provideFor(partners: List<Partner>): List<NetworkStatus> =
        withContext(coroutineDispatchers.io.value) {
            // With the toggle off, no adapter classes are looked up at all.
            if (!XMediatorToggles.debuggingSuiteHeliumAdapters) return@withContext emptyList()

            // Helium statuses are reported only if some partner's name contains this marker or its
            // id matches. Otherwise no Helium entries are added.
            if (partners.none { partner ->
                    partner.name.contains("XMediatorHeliumMediationNetwork") ||
                        partner.id == "chartboost_mediation"
                }
            ) {
                return@withContext emptyList()
            }

            // The meta toggle adds a third adapter entry. Without it, only the Chartboost and
            // Google Bidding entries are returned.
            if (XMediatorToggles.isDebuggingSuiteHeliumMetaAdapterEnabled) {
                listOf(
                    createAdapterStatus(
                        name = "ChartboostViaHelium",
                        packageName = "com.chartboost.mediation.chartboostadapter",
                        className = "ChartboostAdapter",
                        versionField = "CHARTBOOST_MEDIATION_CHARTBOOST_ADAPTER_VERSION",
                    ),
                    createAdapterStatus(
                        name = "GoogleBiddingViaHelium",
                        packageName = "com.chartboost.mediation.googlebiddingadapter",
                        className = "GoogleBiddingAdapter",
                        versionField = "CHARTBOOST_MEDIATION_GOOGLE_BIDDING_ADAPTER_VERSION",
                    ),
                    createAdapterStatus(
                        name = "MetaAudienceViaHelium",
                        packageName = "com.chartboost.mediation.metaaudiencenetworkadapter",
                        className = "MetaAudienceNetworkAdapter",
                        versionField = "CHARTBOOST_MEDIATION_META_AUDIENCE_NETWORK_ADAPTER_VERSION",
                    ),
                )
            } else {
                listOf(
                    createAdapterStatus(
                        name = "ChartboostViaHelium",
                        packageName = "com.chartboost.mediation.chartboostadapter",
                        className = "ChartboostAdapter",
                        versionField = "CHARTBOOST_MEDIATION_CHARTBOOST_ADAPTER_VERSION",
                    ),
                    createAdapterStatus(
                        name = "GoogleBiddingViaHelium",
                        packageName = "com.chartboost.mediation.googlebiddingadapter",
                        className = "GoogleBiddingAdapter",
                        versionField = "CHARTBOOST_MEDIATION_GOOGLE_BIDDING_ADAPTER_VERSION",
                    ),
                )
            }
        }

    private companion object {
        private fun createAdapterStatus(
            name: String,
            packageName: String,
            className: String,
            versionField: String,
        ): NetworkStatus {
            return try {
                // This only checks that the adapter class is present on the classpath. A missing
                // class is logged at debug level and gives a MissingAdapter with no issues. Any
                // other exception is logged as a warning and gives a MissingAdapter with an issue
                // text.
                Class.forName("$packageName.$className")

                // One version string fills both sdkVersion and adapterVersion. A failed read still
                // yields Successful, with "Unknown" as the version.
                val version = readAdapterVersion(name, packageName, versionField)
                NetworkStatus.Successful(
                    id = name,
                    network = name,
                    sdkVersion = version,
                    adapterVersion = version,
                )
            } catch (e: ClassNotFoundException) {
                XMediatorLogger.debug(Category.getDebuggingSuite()) {
                    adapterNotFoundMessage(name, e)
                }
                NetworkStatus.MissingAdapter(id = name, network = name)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.getDebuggingSuite()) {
                    adapterRetrievalErrorMessage(name, e)
                }
                NetworkStatus.MissingAdapter(
                    id = name,
                    network = name,
                    issues = "Failed to retrieve adapter info.",
                )
            }
        }

        private fun readAdapterVersion(
            name: String,
            packageName: String,
            versionField: String,
        ): String {
            return try {
                // The version is a static field of BuildConfig in the adapter's own package, so
                // get takes null. A missing class or field, or a non-String value, falls back to
                // "Unknown".
                val buildConfigClass = Class.forName("$packageName.BuildConfig")
                buildConfigClass.getField(versionField).get(null) as String
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.getDebuggingSuite()) {
                    sdkVersionErrorMessage(name, e)
                }
                "Unknown"
            }
        }

        private fun adapterNotFoundMessage(
            name: String,
            e: ClassNotFoundException,
        ) = "$name adapter not found. Message: ${e.message}"

        private fun adapterRetrievalErrorMessage(
            name: String,
            e: Exception,
        ) = "$name adapter retrieval error. Message: ${e.message}"

        private fun sdkVersionErrorMessage(
            name: String,
            e: Exception,
        ) = "Failed to retrieve $name SDK version. Message: ${e.message}"
    }
}
