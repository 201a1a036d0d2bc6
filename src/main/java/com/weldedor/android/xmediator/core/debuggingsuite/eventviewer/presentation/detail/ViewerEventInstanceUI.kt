/*
 * Turns one attempted instance from a waterfall result into the strings, colour and visibility
 * flags of an instance row in the event detail view. `from` first picks the mediation and ad
 * network names: a filled result supplies them itself, while a failed one takes them from the
 * network mapping. It then fills the status fields through the two private helpers below.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View.GONE
import android.view.View.VISIBLE
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Mediator

import java.util.Locale

/**
 * Visibility fields hold View.VISIBLE or View.GONE. imageName is the instance's unmapped network
 * key, not its display name.
 */
internal data class ViewerEventInstanceUI(
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String,
    val adNetworkNameVisibility: Int,
    val imageName: String,
    val statusText: String,
    val statusColor: Int,
    val latencyText: String,
    val ecpm: String
) {
    companion object {
        /**
         * Each name is shown only when it is non-empty, and a null ad network becomes an empty,
         * hidden label. The ecpm is formatted with the English locale, so the decimal separator is
         * a dot on every device, e.g. 1.5 becomes "1.50".
         */
        fun from(
            instanceResult: InstanceResult.Attempted,
            mapping: NetworkMapping
        ) = when (instanceResult) {
            is InstanceResult.Filled -> instanceResult.mediation.name to instanceResult.adNetworkName()
            is InstanceResult.Failed -> {
                val instance = instanceResult.instance
                // Only X3M-mediated instances have a known ad network
                val adNetwork = if (instance.mediator == Mediator.X3M) {
                    // An unmapped network key is used as-is, so the row still gets an ad network
                    // name.
                    mapping.networks[instance.network] ?: instance.network
                } else {
                    null
                }
                // For a failed instance the mediation name is the mapping's name, not anything
                // carried on the result.
                mapping.name to adNetwork
            }
        }.let { (mediation, adNetwork) ->
            ViewerEventInstanceUI(
                mediationName = mediation.orEmpty(),
                mediationNameVisibility = if (mediation.isNotEmpty()) VISIBLE else GONE,
                adNetworkName = adNetwork.orEmpty(),
                adNetworkNameVisibility = if (adNetwork.isNullOrEmpty()) GONE else VISIBLE,
                imageName = instanceResult.instance.network,
                statusText = instanceResult.toStatusText(),
                statusColor = instanceResult.toStatusColor(),
                latencyText = instanceResult.latency.toString(),
                ecpm = String.format(Locale.ENGLISH, "%3.2f", instanceResult.instance.ecpm),
            )
        }
    }
}

/**
 * Returns a colour resource id, not a colour value.
 */
private fun InstanceResult.toStatusColor() = when (this) {
    is InstanceResult.Failed -> R.color.com_weldedor_color_red_chip_text
    is InstanceResult.Filled -> R.color.com_weldedor_color_green_chip_text
    is InstanceResult.Unused -> R.color.com_weldedor_color_dark_gray
}

private fun InstanceResult.toStatusText(): String {
    return when (this) {
        is InstanceResult.Failed -> {
            // Several errors share a label. Both timeouts read "Timeout". Initialization failure,
            // load failure and unexpected errors all read "No fill". Unsupported reinitialization
            // reads "Invalid configuration".
            when (this.error) {
                InstanceError.InitTimeout -> "Timeout"
                InstanceError.Timeout -> "Timeout"
                is InstanceError.InvalidConfiguration -> "Invalid configuration"
                InstanceError.InvalidClassname -> "Missing adapter"
                InstanceError.InitializationFailed -> "No fill"
                InstanceError.ReinitializationUnsupported -> "Invalid configuration"
                is InstanceError.LoadFailed -> "No fill"
                InstanceError.UnsupportedType -> "Unsupported ad type"
                is InstanceError.Skipped -> "Skipped"
                InstanceError.Unexpected -> "No fill"
            }
        }

        is InstanceResult.Filled -> "FILL"
        is InstanceResult.Unused -> "UNUSED"
    }
}
