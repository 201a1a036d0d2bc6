package com.drabenex.xmediator.core.infrastructure.repositories

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to init. Gson leaves a missing key null, so every field is nullable.
 */
internal class InitializationResponseSerializable(
    @SerializedName("app_id") val appId: String?,
    @SerializedName("toggles") val toggles: Set<String>?,
    @SerializedName("logger") val logger: LoggerSerializable?,
    @SerializedName("networks") val networks: List<NetworkSerializable>?,
    @SerializedName("placements") val placements: List<PlacementSerializable>?,
    @SerializedName("network_mappings") val networkMappings: List<MediationNetworkMappingSerializable>?,
)

internal class NetworkSerializable(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("class_name") val className: String,
    @SerializedName("params") val params: Map<String, Any>?,
)

internal class PlacementSerializable(
    @SerializedName("id") val id: String,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("impression_timeout") val impressionTimeout: Long?,
    @SerializedName("waterfall") val waterfall: List<InstanceSerializable>?,
)

internal class InstanceSerializable(
    @SerializedName("id") val id: String,
    @SerializedName("network") val network: String,
    @SerializedName("ecpm") val ecpm: Float,
    @SerializedName("params") val params: Map<String, Any>?,
)

/**
 * local: logcat, with a level per category ("ANY" for the rest). remote: the log collector at
 * HostSupplier.loggerHost; its categories and level come from the remote_category_* and
 * remote_level_* toggles.
 */
internal class LoggerSerializable(
    @SerializedName("local") val local: LogOutputSerializable?,
    @SerializedName("remote") val remote: LogOutputSerializable?,
)

internal class LogOutputSerializable(
    @SerializedName("pattern") val pattern: String?,
    @SerializedName("max_message_length") val maxMessageLength: Int?,
    @SerializedName("levels") val levels: Map<String, String>?,
    @SerializedName("token") val token: String?,
)
