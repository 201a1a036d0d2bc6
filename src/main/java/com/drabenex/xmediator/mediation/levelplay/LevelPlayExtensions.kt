/*
 * Converts between LevelPlay and ironSource SDK types and the mediator's own domain types, and
 * wraps a few ironSource static calls. Revenue values become eCPM by multiplying by 1000.
 * ironSource impression data and errors are mapped into adapter impression info and load errors.
 * Mediator banner sizes are mapped to LevelPlay sizes. These helpers hold no state, and each call
 * stands alone.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.WaterfallConfiguration
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import org.json.JSONException

/**
 * Revenue per impression becomes revenue per thousand, so a revenue of 0.0025 gives an eCPM of
 * 2.5.
 */
internal val LevelPlayAdInfo.ecpm: Float get() = (revenue * 1000.0f).toFloat()

internal val AdInfo.ecpm: Float get() = (revenue * 1000.0f).toFloat()

@Throws(JSONException::class)
internal fun openIntegrationTestSuite(context: Context) {
    // The application context is passed rather than the context given.
    IronSource.launchTestSuite(context.applicationContext)
}

/**
 * A non-null floor is set through a one-floor waterfall configuration, for example 0.5 on
 * interstitials; null replaces any floor with an empty configuration.
 */
internal fun setPriceFloorForAdType(adType: IronSource.AD_UNIT, priceFloor: Double?) {
    val waterfall = if (priceFloor != null) {
        XMediatorLogger.debug(debugCategory) { "Setting price floor $priceFloor for adType: ${adType.name}" }
        WaterfallConfiguration.builder().setFloor(priceFloor).build()
    } else {
        XMediatorLogger.debug(debugCategory) { "Removing price floor for adType: ${adType.name}" }
        WaterfallConfiguration.empty()
    }
    IronSource.setWaterfallConfiguration(waterfall, adType)
}

/**
 * A null revenue yields an eCPM of 0, and the ad network is passed on as the reported sub-network.
 */
internal fun ImpressionData.toAdapterImpressionInfo() = AdapterImpressionInfo(
    ecpm = ((revenue?.toFloat() ?: 0F) * 1000.0f),
    extras = mapOf("reported_sub_network" to adNetwork),
)

/**
 * A null error still yields RequestFailed, with a null code and a null reason.
 */
internal fun IronSourceError?.toAdapterLoadError() = AdapterLoadError.RequestFailed(
    adapterCode = this?.errorCode,
    reason = this?.errorMessage
)

internal fun Float?.toExtrasMap(): Map<String, Any> = if (this == null) emptyMap() else mapOf("reported_ecpm" to this)

/**
 * Phone, Tablet and Mrec map to their LevelPlay sizes, and any other size falls back to a standard
 * banner.
 */
internal fun BannerSize.toLevelPlayAdSize() = when (this) {
    BannerSize.Phone -> LevelPlayAdSize.BANNER
    BannerSize.Tablet -> LevelPlayAdSize.LEADERBOARD
    BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
    else -> LevelPlayAdSize.BANNER
}
