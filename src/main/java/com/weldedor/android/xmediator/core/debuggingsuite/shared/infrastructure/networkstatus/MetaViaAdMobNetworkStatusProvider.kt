/*
 * Reports a single status for Meta Audience Network mediated through AdMob, gated by an injectable
 * toggle that defaults to XMediatorToggles. The partner list is ignored. The adapter and SDK
 * classes are referenced directly, so an absent library surfaces as ClassNotFoundException or
 * NoClassDefFoundError on first touch, and both become MissingAdapter. Versions are read by
 * reflection from two BuildConfig classes, each falling back to "Unknown".
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.facebook.ads.BuildConfig
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.withContext

/**
 * Provides [NetworkStatus] for Meta (Facebook or Audience Network) mediated through AdMob in debugging suite.
 */
internal class MetaViaAdMobNetworkStatusProvider(
    private val coroutineDispatchers: DispatcherProvider,
    private val isMetaViaAdMobDebugEnabled: () -> Boolean = { readMetaViaAdMobDebugToggle() },
) : NetworkStatusProvider {
    override suspend fun provideFor(partners: List<Partner>): List<NetworkStatus> =
        withContext(coroutineDispatchers.io.value) {
            // The lambda is evaluated on every call, so a toggle change takes effect on the next
            // call.
            if (!isMetaViaAdMobDebugEnabled()) return@withContext emptyList()

            // When enabled, the result is always a one-element list.
            listOf(createMetaViaAdMobStatus())
        }

    private companion object {
        /**
         * Default for the constructor's toggle lambda; tests can pass their own.
         */
        fun readMetaViaAdMobDebugToggle(): Boolean = XMediatorToggles.isMetaViaAdMobDebugEnabled

        fun createMetaViaAdMobStatus(): NetworkStatus {
            return try {
                // Touches the adapter class so a missing adapter fails here
                @Suppress("UNUSED_VARIABLE")
                val adapterTag = FacebookMediationAdapter.TAG
                // A missing Facebook SDK BuildConfig class raises NoClassDefFoundError, which is
                // an Error and escapes readSdkVersion's Exception catch, turning the whole status
                // into MissingAdapter.
                NetworkStatus.Successful(
                    id = "MetaViaAdMob",
                    name = "MetaViaAdMob",
                    sdkVersion = readSdkVersion(),
                    adapterVersion = readAdapterVersion(),
                )
            } catch (e: ClassNotFoundException) {
                XMediatorLogger.debug(Category.debuggingSuite) {
                    adapterNotFoundMessage(e)
                }
                NetworkStatus.MissingAdapter(id = "MetaViaAdMob", name = "MetaViaAdMob")
            } catch (e: NoClassDefFoundError) {
                // NoClassDefFoundError is not an Exception, so the final catch would not handle
                // it; this separate branch treats it as a missing adapter.
                XMediatorLogger.debug(Category.debuggingSuite) {
                    adapterNotFoundMessage(e)
                }
                NetworkStatus.MissingAdapter(id = "MetaViaAdMob", name = "MetaViaAdMob")
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) {
                    adapterRetrievalErrorMessage(e)
                }
                // Only this branch attaches an error text; the two not-found branches leave it
                // out.
                NetworkStatus.MissingAdapter(
                    id = "MetaViaAdMob",
                    name = "MetaViaAdMob",
                    error = "Failed to retrieve adapter info.",
                )
            }
        }

        @Suppress("SwallowedException")
        private fun readAdapterVersion(): String {
            return try {
                // Fully qualified because it is the adapter's BuildConfig, not the imported
                // Facebook SDK one.
                com.google.ads.mediation.facebook.BuildConfig::class.java
                    .getField("ADAPTER_VERSION")
                    .get(null) as String
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) {
                    adapterVersionErrorMessage(e)
                }
                "Unknown"
            }
        }

        @Suppress("SwallowedException")
        private fun readSdkVersion(): String {
            return try {
                BuildConfig.DEBUG
                // A missing VERSION_NAME field or a non-String value throws and is reported as
                // "Unknown".
                BuildConfig::class.java
                    .getField("VERSION_NAME")
                    .get(null) as String
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) {
                    sdkVersionErrorMessage(e)
                }
                "Unknown"
            }
        }

        /**
         * Takes Throwable because it is called with both ClassNotFoundException and
         * NoClassDefFoundError.
         */
        private fun adapterNotFoundMessage(e: Throwable) =
            "MetaViaAdMob adapter not found. Message: ${e.message}"

        private fun adapterRetrievalErrorMessage(e: Exception) =
            "MetaViaAdMob adapter retrieval error. Message: ${e.message}"

        private fun sdkVersionErrorMessage(e: Exception) =
            "Failed to retrieve MetaViaAdMob SDK version. Message: ${e.message}"

        private fun adapterVersionErrorMessage(e: Exception) =
            "Failed to retrieve MetaViaAdMob adapter version. Message: ${e.message}"
    }
}
