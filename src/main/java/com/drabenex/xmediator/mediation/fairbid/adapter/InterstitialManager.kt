/*
 * Single shared InterstitialManagerImp whose instance property returns the object itself.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

internal object InterstitialManager : InterstitialManagerImp() { val instance get() = this }
