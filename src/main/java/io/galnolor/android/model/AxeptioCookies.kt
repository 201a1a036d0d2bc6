/*
 * Maps three axeptio JSON keys to nullable strings, so any key absent from the JSON becomes null
 * instead of failing parsing.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal class AxeptioCookies(
    @Json(name = "axeptio_cookies") val cookies: String?,
    @Json(name = "axeptio_all_vendors") val allVendors: String?,
    @Json(name = "axeptio_authorized_vendors") val authorizedVendors: String?,
)
