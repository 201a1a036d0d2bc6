/*
 * One classifier for SDK error messages. It returns a PBMError when the message matches, otherwise
 * null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal interface PBMErrorProcessor {
    fun process(message: String): PBMError?
}
