/*
 * Holds two optional flags from a JSON event payload; a key missing from the JSON leaves its flag
 * null.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WebCookiesReadyEvent(
    @Json(name = "showCmp") val showCmp: Boolean? = null,
    @Json(name = "subscription") val subscription: Boolean? = null,
)
