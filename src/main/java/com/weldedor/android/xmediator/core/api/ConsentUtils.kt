/*
 * Exposes the stored consent strings, the GDPR-applies flag and per-vendor consent checks as
 * Java-static members. Every one of them reads through a single consent delegate taken from the
 * service locator.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.ConsentDelegate
import com.drabenex.xmediator.core.di.ServiceLocator

object ConsentUtils {

    /**
     * Resolved once, on first use of any member.
     */
    private val consentDelegate: ConsentDelegate = ServiceLocator.consentDelegate.value

    @JvmStatic
    val acString: String?
        get() = consentDelegate.storage.acString.get()

    @JvmStatic
    val tcString: String?
        get() = consentDelegate.storage.tcString.get()

    @JvmStatic
    val usPrivacyString: String?
        get() = consentDelegate.storage.usPrivacyString.get()

    /**
     * Passed through as the Int the delegate returns, not converted to a Boolean.
     */
    @JvmStatic
    val gdprApplies: Int
        get() = consentDelegate.gdprApplies()

    /**
     * A null result from the delegate is returned unchanged, as is the result of the TC variant
     * below.
     */
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? = consentDelegate.acConsent(vendorId)

    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? = consentDelegate.tcConsent(vendorId)
}
