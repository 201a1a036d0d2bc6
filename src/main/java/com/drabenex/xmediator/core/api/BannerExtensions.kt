/*
 * Decides whether a waterfall result's banner impression is tracked through the network's own
 * callback.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.networkName

internal fun WaterfallResult.useNetworkCallback(): Boolean {
    // A null banner counts as false here, so the per-network toggle alone decides.
    return this.banner?.trackImpression == true
            || XMediatorToggles.trackNetworkSdkBannerImpressionEnabled(this.networkName)
}
