/*
 * A classified SDK failure: its adapter code, a short underscore name, and the raw message as
 * reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

internal data class PBMError(val adapterCode: Int, val errorName: String, val reason: String?)
