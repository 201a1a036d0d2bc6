package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Reports what an ad did (a load, an impression, a failed show) to the SDK's log, which the
 * remote logger sends on.
 */
internal class NotifierService {
    fun notify(event: String, result: WaterfallResult, details: () -> String) {
        XMediatorLogger.info(Category("TRACKING")) { "$event (lid:${result.lifecycleId.value}) ${result.describe()} ${details()}" }
    }
}

/**
 * Where an ad's reports go: impressions with their ecpm, and its network's show failures.
 */
internal class AdNotifierProvider(val ecpmNotifier: NotifierService, val adNetworkReporter: NotifierService)
