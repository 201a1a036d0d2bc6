package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.AppLovinConfig

internal val Category.Companion.maxAdapter: String get() = "NW-MAX"
internal val Category.Companion.applovinMediation: Category get() = Category("NW-APPLOVIN")

internal object AdapterConstants {
    const val name = "NW-APPLOVIN"
    const val logCategory = "NW-MAX-POSTBID"
    const val logTag = logCategory
}

/** An AppLovin zone (the SDK's ad placements outside MAX). */
@JvmInline
internal value class ZoneId(val value: String)

/** The one AppLovin SDK instance every AppLovin and MAX network shares. */
internal object MaxSdkManager {
    /** Null until a network has initialized the SDK. */
    var sdk: AppLovinSdk? = null
        private set

    /** The SDK needs its key ("sdk_key"). */
    fun validateParams(params: Map<String, Any>): Either<AdapterLoadError, Unit> =
        if ((params["sdk_key"] as? String).isNullOrBlank()) error(AdapterLoadError.InvalidConfiguration) else success(Unit)

    /** Hands the consent in a request's params to the SDK. */
    fun configure(params: Map<String, Any>, application: Context, adapterName: String) {
        AppLovinConfig.parse(params, "", null, adapterName).map { MaxConfigurer.configure(application, it) }
    }

    /** Starts the SDK; it answers later, which [checkInitialized] reports. */
    fun initializeSdk(context: Context, config: AppLovinConfig) {
        XMediatorLogger.info(Category(config.adapterName)) { "Initializing the AppLovin SDK for ${config.mediationName} (adapter for SDK ${config.sdkVersion})" }
        val settings = AppLovinSdkSettings(context).apply { setVerboseLogging(config.verbose) }
        sdk = AppLovinSdk.getInstance(config.sdkKey, settings, context).apply {
            setMediationProvider(config.mediationName)
            initializeSdk { XMediatorLogger.info(Category(config.adapterName)) { "AppLovin SDK initialized" } }
        }
    }

    fun checkInitialized(config: AppLovinConfig): Either<AdapterLoadError, Boolean> = success(sdk?.isInitialized == true)
}

internal object MaxConfigurer {
    fun configure(context: Context, config: AppLovinConfig) {
        config.hasUserConsent?.let { AppLovinPrivacySettings.setHasUserConsent(it, context) }
        config.doNotSell?.let { AppLovinPrivacySettings.setDoNotSell(it, context) }
    }
}

/**
 * A MAX instance's params: its ad unit ("ad_unit_id", required), placement, extra parameters
 * ("extras"), banner load timeout in ms and the APS slot whose bid goes with the request.
 */
internal class MaxParams(val adUnitId: String, val placement: String?, val extras: Map<String, String>, val timeout: Long?, val apsSlotId: String?)

internal object MaxParamsParser {
    fun parse(params: Map<String, Any>): Either<AdapterLoadError, MaxParams> {
        val adUnitId = params["ad_unit_id"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(
            MaxParams(
                adUnitId = adUnitId,
                placement = params["placement"] as? String,
                extras = (params["extras"] as? Map<*, *>)?.entries?.associate { (key, value) -> key.toString() to value.toString() }.orEmpty(),
                timeout = (params["timeout"] as? Number)?.toLong(),
                apsSlotId = params["aps_slot_id"] as? String,
            )
        )
    }
}
