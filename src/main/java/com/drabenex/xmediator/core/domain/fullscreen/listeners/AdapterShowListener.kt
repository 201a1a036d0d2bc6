package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

interface AdapterShowListener {
    fun onShowed()
    fun onClicked()
    fun onDismissed()
    fun onFailedToShow(adapterShowError: AdapterShowError)

    /**
     * The impression as the network counted it, with its details when the network gives them.
     */
    fun onNetworkImpression(info: AdapterImpressionInfo? = null)
}
