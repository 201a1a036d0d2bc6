/*
 * Shorthand that builds ad markup from a targeting map through AdmMaker.
 */
package com.drabenex.xmediator.mediation.aps.utils

internal fun Map<String, String?>.makeAdmMap(): Map<String, String> =
    AdmMaker(this).createAdmMap()
