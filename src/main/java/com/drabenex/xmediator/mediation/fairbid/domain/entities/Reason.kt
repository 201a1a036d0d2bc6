/*
 * Lists the two failure reasons an Error result carries: ALREADY_USED and OTHER.
 */
package com.drabenex.xmediator.mediation.fairbid.domain.entities

internal enum class Reason {
    ALREADY_USED,
    OTHER;
}
