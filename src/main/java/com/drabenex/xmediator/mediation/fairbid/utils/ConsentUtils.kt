/*
 * Converts the core ConsentConfiguration into FairBid's Consent and applies consent to the FairBid
 * SDK. applyConsent keeps the first Consent it receives in file-level state, which getConsent
 * returns. It sets the IAB US privacy string only when doNotSell is known, leaves a TC string to
 * the network and only logs it, and logs the TCF vendor's consent status.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Consent
import com.fyber.fairbid.user.UserInfo
import com.weldedor.android.xmediator.core.api.ConsentUtils

internal fun ConsentConfiguration.toConsent(): Consent = Consent(doNotSell, isChildDirected, economicArea?.value)

/**
 * With a null vendorId the message is just the prefix; the value part is added only when
 * hasTcConsent returns non-null.
 */
private fun logVendorConsent(vendorId: Int?) {
    val builder = StringBuilder("Consent status of vendorId:")
    vendorId?.let {
        builder.append(" $it")
        ConsentUtils.hasTcConsent(it)?.let { consentStatus ->
            builder.append(" with value: $consentStatus")
        }
    }
    XMediatorLogger.debug(Category.FairBid) { builder.toString() }
}

internal fun applyConsent(consentToApply: Consent, context: Context) {
    // Only the first consent is stored; later calls still set the privacy string but never replace
    // the stored value.
    if (consent == null) {
        consent = consentToApply
    }

    ConsentUtils.tcString?.let {
        XMediatorLogger.debug(Category.FairBid) { "Not null consent string handled by network" }
    }

    // IAB US privacy (CCPA) string
    consentToApply.doNotSell?.let { doNotSell ->
        val ccpaString = if (doNotSell) {
            "1-Y-"
        } else {
            "1-N-"
        }
        // doNotSell true gives "1-Y-", false gives "1-N-", and null skips the call so no string is
        // set.
        UserInfo.setIabUsPrivacyString(ccpaString, context)
    }

    Consent.tcfVendorId?.let { vendorId -> logVendorConsent(vendorId) }
}

/**
 * File-private and never reset here, so it lasts for the whole process.
 */
private var consent: Consent? = null

internal fun getConsent() = consent
