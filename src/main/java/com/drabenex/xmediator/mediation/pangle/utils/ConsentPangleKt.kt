/*
 * Builder extensions that encode consent flags through the ConsentPangle conversions, matching the
 * integers set on PAGConfig directly.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig

internal fun PAGConfig.Builder.setChildDirected(isChildDirected: Boolean?) {
    setChildDirected(ConsentPangle.childDirectedToInt(isChildDirected))
}

/**
 * A null flag skips the call, while setChildDirected sends -1 instead.
 */
internal fun PAGConfig.Builder.setDoNotSell(doNotSell: Boolean?) {
    doNotSell?.let {
        setDoNotSell(ConsentPangle.doNotSellToInt(it))
    }
}

internal fun PAGConfig.Builder.setGdprConsent(hasUserConsent: Boolean?) {
    hasUserConsent?.let {
        setGDPRConsent(ConsentPangle.gdprConsentToInt(it))
    }
}
