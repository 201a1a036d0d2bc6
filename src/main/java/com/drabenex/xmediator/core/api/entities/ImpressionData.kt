/*
 * Describes an impression's earnings and its source, built from a load result through from. The
 * factory copies network and creative details from the successful result and also keeps the whole
 * load result.
 */
package com.drabenex.xmediator.core.api.entities

class ImpressionData(
    val ecpm: Float,
    val revenue: Float,
    val mediation: String,
    val adNetwork: String,
    val networkName: String,
    val subNetworkName: String?,
    val creativeId: String?,
    val adSpace: String?,
    val placementId: String,
    val waterfallResult: LoadResult
) {
    override fun toString() =
        "ImpressionData(ecpm=$ecpm, revenue=$revenue, adNetwork=$adNetwork, mediation=$mediation, " +
            "networkName=$networkName, subNetworkName=$subNetworkName, creativeId=$creativeId, " +
            "placementId=$placementId, adSpace=$adSpace, waterfallResult=$waterfallResult)"

    companion object {
        /**
         * Returns null when successResultOrNull gives null, so impression data exists only for a
         * load with a success result.
         */
        fun from(loadResult: LoadResult, placementId: String, adSpace: String?): ImpressionData? {
            val success = loadResult.successResultOrNull() ?: return null
            val ecpm = success.ecpm
            // Revenue for a single impression is eCPM divided by 1000, so an eCPM of 2.5 gives
            // 0.0025.
            val revenue = ecpm / 1000
            val networkName = success.networkName
            val subNetworkName = success.subNetworkName
            val mediation = success.mediation
            val adNetwork = success.adNetwork
            val creativeId = success.creativeId

            return ImpressionData(
                ecpm,
                revenue,
                mediation,
                adNetwork,
                networkName,
                subNetworkName,
                creativeId,
                adSpace,
                placementId,
                loadResult
            )
        }
    }
}
