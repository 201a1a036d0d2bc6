/*
 * Describes an in-app event with nested vendor lists and config for Moshi parsing.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nine properties are non-null, so the generated adapter throws JsonDataException if any of them
 * is missing or null; only domain, userAgent and referrer may be absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WEBInAppEvent(
    @Json(name = "timestamp") val timestamp: String,
    @Json(name = "deployment") val deployment: String,
    @Json(name = "source") val source: String,
    @Json(name = "type") val type: String,
    @Json(name = "token") val token: String,
    @Json(name = "domain") val domain: String?,
    @Json(name = "projectId") val projectId: String,
    @Json(name = "userAgent") val userAgent: String?,
    @Json(name = "preferences") val preferences: WEBVendorsData,
    @Json(name = "pathname") val pathname: String,
    @Json(name = "referrer") val referrer: String?,
    @Json(name = "config") val config: WEBConfigData,
)
