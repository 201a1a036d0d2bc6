/*
 * Single shared RewardedManagerImp whose instance property returns the object itself.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

internal object RewardedManager : RewardedManagerImp() { val instance get() = this }
