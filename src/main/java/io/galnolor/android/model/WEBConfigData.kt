/*
 * Carries a name, identifier and language from JSON; each is nullable, so a missing key parses to
 * null.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WEBConfigData(
    @Json(name = "name") val name: String?,
    @Json(name = "identifier") val identifier: String?,
    @Json(name = "language") val language: String?,
)
