/*
 * Gson model of a named mapping whose networks map string keys to strings, with field names fixed
 * by SerializedName.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.google.gson.annotations.SerializedName

internal class MediationNetworkMappingSerializable(
    @SerializedName("name") val name: String,
    @SerializedName("networks") val networks: Map<String, String>
)
