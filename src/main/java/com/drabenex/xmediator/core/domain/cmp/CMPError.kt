/*
 * Failure values for the three consent steps, each with a readable reason and an optional provider
 * code that is null unless given.
 */
package com.drabenex.xmediator.core.domain.cmp

sealed class CMPError private constructor(val cmpCode: Int?, val reason: String) {

    class ConsentGatheringFailed(cmpCode: Int? = null, reason: String)
        : CMPError(cmpCode = cmpCode, reason = reason)

    class RequirementsUpdateFailed(cmpCode: Int? = null, reason: String)
        : CMPError(cmpCode = cmpCode, reason = reason)

    class ShowPrivacyFormFailed(cmpCode: Int? = null, reason: String)
        : CMPError(cmpCode = cmpCode, reason = reason)

}
