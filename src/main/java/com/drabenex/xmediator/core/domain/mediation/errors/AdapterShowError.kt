package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterShowError(val code: Int, val message: String) {

    /**
     * The code is always 1, whatever adapterCode holds.
     */
    data class ShowFailed(val adapterCode: Int? = null, val errorName: String? = null) : AdapterShowError(1, "ShowFailed")
}
