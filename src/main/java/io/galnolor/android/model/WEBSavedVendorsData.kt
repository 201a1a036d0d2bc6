/*
 * Holds string lists of accepted and refused vendors; a missing key parses to null, which differs
 * from an empty list.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WEBSavedVendorsData(
    @Json(name = "accepted") val accepted: List<String>?,
    @Json(name = "refused") val refused: List<String>?,
)
