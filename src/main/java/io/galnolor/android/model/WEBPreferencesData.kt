/*
 * Groups saved vendor choices and config; both are nullable, so either key may be missing from the
 * JSON.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WEBPreferencesData(
    @Json(name = "vendors") val vendors: WEBSavedVendorsData?,
    @Json(name = "config") val config: WEBConfigData?,
)
