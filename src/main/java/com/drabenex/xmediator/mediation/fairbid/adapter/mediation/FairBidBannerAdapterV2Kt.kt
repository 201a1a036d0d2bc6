/*
 * Turns FairBid impression data into the mediation layer's load info.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.mediation

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.fyber.fairbid.ads.ImpressionData

internal fun ImpressionData.toAdapterLoadInfo(): AdapterLoadInfo = buildLoadInfo(this)

private fun buildLoadInfo(impressionData: ImpressionData): AdapterLoadInfo =
    AdapterLoadInfo(
        impressionData.creativeId,
        impressionData.demandSource,
        mapOf("reported_ecpm" to impressionData.getEcpm()),
    )
