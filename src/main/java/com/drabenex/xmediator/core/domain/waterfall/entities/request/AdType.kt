/*
 * Ad formats a placement can have, each with its display name.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request

enum class AdType(val longName: String) {
    BANNER("Banner"),
    INTERSTITIAL("Interstitial"),
    REWARDED("Rewarded")
}
