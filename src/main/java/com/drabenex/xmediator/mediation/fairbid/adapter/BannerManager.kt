/*
 * Single shared BannerManagerImp whose instance property returns the object itself.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

internal object BannerManager : BannerManagerImp() { val instance get() = this }
