/*
 * Fetches the app's configuration from the backend and maps its JSON onto domain types. fetch
 * builds a Retrofit client, parses the raw body with Gson and converts it through toConfiguration,
 * with handleRequest turning the outcome into an Either. The result keeps the domain data, the
 * toggle names and the raw logger settings, which loggers() later turns into logger
 * configurations.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.domain.initialization.entities.Placement
import com.drabenex.xmediator.core.domain.initialization.entities.PlacementInstance
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CategoryNameMapper
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.ServerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import com.google.gson.Gson
import retrofit2.Retrofit

/**
 * Asks the SDK's backend at HostSupplier.host for the app's configuration.
 */
internal class InitializationRepository {

    /**
     * logger stays private and is reached only through loggers(). toggles are the raw names from
     * the response, or an empty set.
     */
    class Configuration(val data: InitializationData, val toggles: Set<String>, private val logger: LoggerSerializable?) {
        /**
         * Read once the toggles are set: the remote logger's categories come from them.
         */
        fun loggers() = LoggersConfiguration(
            remote = logger?.remote?.let {
                // From the response the remote logger takes only its token, pattern and maximum
                // length. A missing token becomes empty, a missing pattern becomes the default,
                // and its categories come from the toggles.
                RemoteLoggerConfiguration(
                    ServerConfiguration(HostSupplier.loggerHost, it.token.orEmpty()),
                    it.pattern ?: LogsFormatterService.DEFAULT_PATTERN,
                    CategoryLoggerConfiguration(XMediatorToggles.extractLoggerCategories()),
                    it.maxMessageLength
                )
            },
            local = logger?.local?.let {
                // Each category's level string goes through Level.fromStringOrNull. An entry it
                // can't read is dropped instead of failing the configuration, and a missing levels
                // map gives no categories.
                LocalLoggerConfiguration(
                    it.pattern ?: LogsFormatterService.DEFAULT_PATTERN,
                    CategoryLoggerConfiguration(
                        it.levels.orEmpty().mapNotNull { (name, level) -> Level.fromStringOrNull(level)?.let { l -> CategoryNameMapper(name) to l } }.toMap()
                    ),
                    it.maxMessageLength
                )
            },
        )
    }

    /**
     * Every call builds a new Retrofit client and Gson, and use closes the response body once
     * parsed, even when parsing throws.
     */
    suspend fun fetch(appDetails: AppDetails, initSettings: InitSettings): Either<HttpError, Configuration> =
        handleRequest {
            // HostSupplier.host is read on each fetch, and Retrofit rejects a base URL whose path
            // doesn't end in a slash.
            Retrofit.Builder().baseUrl(HostSupplier.host).build()
                .create(InitializationApi::class.java)
                .init(appDetails.appKey, appDetails.bundleId, appDetails.appVersion, initSettings.clientVersion, initSettings.test)
                .use { Gson().fromJson(it.charStream(), InitializationResponseSerializable::class.java) }
                .toConfiguration()
        }

    /**
     * Missing lists become empty and missing params become empty maps. ad_type must be an exact
     * AdType name such as BANNER, since valueOf throws on any other string.
     */
    private fun InitializationResponseSerializable.toConfiguration() = Configuration(
        InitializationData(
            appId = appId,
            partners = networks.orEmpty().map { Partner(it.id, it.name, it.className, it.params.orEmpty()) },
            placements = placements.orEmpty().map { placement ->
                Placement(
                    placement.id,
                    AdType.valueOf(placement.adType),
                    placement.impressionTimeout,
                    placement.waterfall.orEmpty().map { PlacementInstance(it.id, it.network, it.ecpm, it.params.orEmpty()) }
                )
            },
            networkMappings = networkMappings.orEmpty().map { NetworkMapping(it.name, it.networks) },
        ),
        toggles.orEmpty(),
        logger
    )
}
