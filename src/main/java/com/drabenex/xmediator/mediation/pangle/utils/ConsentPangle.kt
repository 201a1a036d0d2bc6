package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.Consent
import com.weldedor.android.xmediator.core.api.ConsentUtils

/**
 * Pushes consent into Pangle's global PAGConfig, or into a PAGConfig.Builder through the extension
 * functions next to this object.
 */
internal object ConsentPangle {

    /**
     * Converts the do-not-sell flag to Pangle's integer form: 1 when set, 0 otherwise.
     */
    fun doNotSellToInt(doNotSell: Boolean): Int =
        if (doNotSell) 1 else 0

    // -1 when the child-directed flag is unknown
    fun childDirectedToInt(isChildDirected: Boolean?): Int =
        isChildDirected?.let {
            if (it) 1 else 0
        } ?: -1

    /**
     * Converts GDPR consent to Pangle's integer form:
     *  0 unauthorized
     *  1 authorized
     */
    fun gdprConsentToInt(hasUserConsent: Boolean): Int =
        if (hasUserConsent) 1 else 0

    /**
     * Check if the user has given consent to the AC vendor id and return the boolean, or null if
     * no vendor id is set. The result is logged in both cases.
     */
    fun fetchUserConsent(): Boolean? {
        val logTag = "Setting setHasUserConsent of vendorId:"
        val sb = StringBuilder(logTag)
        val vendorId = Consent.acVendorId
        // run also executes when vendorId is null, so the bare tag is logged and null is returned.
        return vendorId?.let {
            sb.append(" $it")
            val hasConsent = ConsentUtils.hasAcConsent(it)
            sb.append(" with value: $hasConsent")
            hasConsent
        }.run {
            // Built once and shared by both categories.
            val message = sb.toString()
            XMediatorLogger.debug(Category.pangleCategory) { message }
            XMediatorLogger.debug(Category.pangleBiddingCategory) { message }
            this
        }
    }

    /**
     * GDPR consent comes from the stored vendor consent, not from the Consent passed to apply.
     */
    private fun applyStoredConsent() {
        val hasUserConsent = fetchUserConsent()
        applyGdprConsent(hasUserConsent)
    }

    /**
     * Null leaves Pangle's current do-not-sell value unchanged.
     */
    private fun applyDoNotSell(doNotSell: Boolean?) {
        doNotSell?.let {
            PAGConfig.setDoNotSell(doNotSellToInt(it))
        }
    }

    /**
     * Null leaves Pangle's current GDPR value unchanged.
     */
    private fun applyGdprConsent(hasUserConsent: Boolean?) {
        hasUserConsent?.let {
            PAGConfig.setGDPRConsent(gdprConsentToInt(it))
        }
    }

    /**
     * Always written, so an unknown value resets it to -1.
     */
    private fun applyChildDirected(isChildDirected: Boolean?) {
        PAGConfig.setChildDirected(childDirectedToInt(isChildDirected))
    }

    /**
     * Apply the given consent information to the Pangle SDK.
     */
    fun apply(consent: Consent) {
        applyStoredConsent()
        applyDoNotSell(consent.doNotSell)
        applyChildDirected(consent.isChildDirected)
    }
}
