package com.drabenex.xmediator.consent

import android.content.Context

/**
 * Reads the consent a consent-management platform stored under the IAB keys in the app's default
 * shared preferences. Every read goes to the preferences, so later changes are seen.
 */
internal class ConsentDelegate(context: Context) {
    private val preferences = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    val storage = Storage()

    inner class Storage {
        val tcString = StoredString("IABTCF_TCString")
        val acString = StoredString("IABTCF_AddtlConsent")
        val usPrivacyString = StoredString("IABUSPrivacy_String")
    }

    inner class StoredString(private val key: String) {
        fun get(): String? = preferences.getString(key, null)
    }

    /**
     * 1 or 0 as stored; -1 when nothing is stored.
     */
    fun gdprApplies(): Int = preferences.getInt("IABTCF_gdprApplies", -1)

    /**
     * The vendor's flag in the TCF vendor consents ("0110..." starts at vendor 1); null when not
     * stored.
     */
    fun tcConsent(vendorId: Int): Boolean? =
        preferences.getString("IABTCF_VendorConsents", null)?.getOrNull(vendorId - 1)?.let { it == '1' }

    /**
     * From the Additional Consent string "2~1.35~dv.9.21": true for a consented vendor (1, 35),
     * false for a disclosed one (9, 21), null for any other vendor or when nothing is stored.
     */
    fun acConsent(vendorId: Int): Boolean? {
        val parts = storage.acString.get()?.split("~") ?: return null
        val id = vendorId.toString()
        return when {
            parts.getOrNull(1)?.split(".")?.contains(id) == true -> true
            parts.getOrNull(2)?.removePrefix("dv.")?.split(".")?.contains(id) == true -> false
            else -> null
        }
    }
}
