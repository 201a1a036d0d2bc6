package com.drabenex.xmediator.consent.domain

/**
 * The consent a consent-management platform stored under the IAB keys. The vendor answers are null
 * where nothing is stored for that vendor.
 */
internal interface ConsentResolver {
    fun gdprApplies(): Int
    fun tcString(): String?
    fun acString(): String?
    fun usPrivacyString(): String?
    fun getTcfVendorConsent(vendorId: Int): Boolean?
    fun getAcVendorConsent(vendorId: Int): Boolean?
}
