/*
 * Pairs a token with optional nested preferences, so Moshi can parse a saved-content event whose
 * fields may be absent.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WEBContentSavedEvent(
    @Json(name = "preferences") val preferences: WEBPreferencesData?,
    @Json(name = "token") val token: String?,
)
