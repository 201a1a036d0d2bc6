/*
 * Wraps a marker string that names a log category; as a value class it compares by marker, so
 * Category("BANNER") equals Category.banner.
 */
package com.drabenex.xmediator.core.utils.logging

@JvmInline
value class Category(val marker: String) {
    /**
     * Only default is visible outside the module.
     */
    companion object {
        val default: Category = Category("DEFAULT")
        internal val prebid: Category = Category("PREBID")
        internal val banner: Category = Category("BANNER")
        internal val interstitial: Category = Category("INTERSTITIAL")
        internal val rewarded: Category = Category("REWARDED")
        internal val cmp: Category = Category("CMP")
        internal val xMediatorAdsInit: Category = Category("XMEDIATOR-ADS-INIT")
    }
}
