/*
 * Supplies ad markup that is already in hand and returns it at once to the callback as a success,
 * with no network call.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory

class BidAdmFixed(
    private val adm: String,
    private val logTag: String,
) : BidAdm {

    override fun getAdm(callback: (adm: Either<AdapterLoadError, String>) -> Unit) {
        // The regex text \n matches real newline characters, so the markup is logged on one line.
        // The callback still receives the untouched adm.
        XMediatorLogger.info(Category.prebidMobileCategory) {
            "$logTag get adm mraid ${"\\n".toRegex().replace(adm.trimIndent(), "")}"
        }
        callback(success(adm))
    }
}
