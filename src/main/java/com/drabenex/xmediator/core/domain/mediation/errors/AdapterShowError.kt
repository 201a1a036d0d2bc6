package com.drabenex.xmediator.core.domain.mediation.errors

import com.drabenex.xmediator.core.api.entities.ShowError

sealed class AdapterShowError(val code: Int, val message: String) {

    /**
     * The code is always 1, whatever adapterCode holds.
     */
    data class ShowFailed(val adapterCode: Int? = null, val errorName: String? = null) : AdapterShowError(1, "ShowFailed")
}

/** An adapter's show error as the public API reports it. */
internal fun AdapterShowError.toShowError(): ShowError = when (this) {
    is AdapterShowError.ShowFailed -> ShowError.ShowFailed(adapterCode, errorName)
}
