/*
 * Maps a JSON object keyed by the IABTCF_-prefixed consent names of the IAB Transparency and
 * Consent Framework onto typed Kotlin properties, so Moshi can parse a consent payload in one
 * step. Numeric flags become Int? values. Encoded values such as the TC string and the consent bit
 * strings stay as String?. The class only carries data and does no decoding or checking.
 */
package io.galnolor.android.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WebTcfData(
    @Json(name = "IABTCF_CmpSdkID")
    val cmpSdkID: Int?,

    @Json(name = "IABTCF_CmpSdkVersion")
    val cmpSdkVersion: Int?,

    @Json(name = "IABTCF_PolicyVersion")
    val policyVersion: Int?,

    @Json(name = "IABTCF_gdprApplies")
    val gdprApplies: Int?,

    @Json(name = "IABTCF_PublisherCC")
    val publisherCC: String?,

    @Json(name = "IABTCF_PurposeOneTreatment")
    val purposeOneTreatment: Int?,

    @Json(name = "IABTCF_UseNonStandardTexts")
    val useNonStandardTexts: Int?,

    @Json(name = "IABTCF_TCString")
    val tcString: String?,

    @Json(name = "IABTCF_VendorConsents")
    val vendorConsents: String?,

    @Json(name = "IABTCF_VendorLegitimateInterests")
    val vendorLegitimateInterests: String?,

    @Json(name = "IABTCF_PurposeConsents")
    val purposeConsents: String?,

    @Json(name = "IABTCF_PurposeLegitimateInterests")
    val purposeLegitimateInterests: String?,

    @Json(name = "IABTCF_SpecialFeaturesOptIns")
    val specialFeaturesOptIns: String?,

    @Json(name = "IABTCF_PublisherRestrictions")
    val publisherRestrictions: String?,

    @Json(name = "IABTCF_PublisherConsent")
    val publisherConsent: String?,

    @Json(name = "IABTCF_PublisherLegitimateInterests")
    val publisherLegitimateInterests: String?,

    @Json(name = "IABTCF_PublisherCustomPurposesConsents")
    val publisherCustomPurposesConsents: String?,

    @Json(name = "IABTCF_PublisherCustomPurposesLegitimateInterests")
    val publisherCustomPurposesLegitimateInterests: String?,

    @Json(name = "IABTCF_AddtlConsent")
    val additionalConsent: String?,

    @Json(name = "IABTCF_EnableAdvertiserConsentMode")
    val enableAdvertiserConsentMode: Int?,
)
