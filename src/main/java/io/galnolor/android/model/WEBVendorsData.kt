/*
 * Lists enabled and disabled vendors as strings; either list is null when its key is absent.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WEBVendorsData(
    @Json(name = "enabled") val enabled: List<String>?,
    @Json(name = "disabled") val disabled: List<String>?,
)
