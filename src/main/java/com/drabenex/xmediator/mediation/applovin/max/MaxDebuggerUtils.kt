package com.drabenex.xmediator.mediation.applovin.max

import android.content.Context
import com.applovin.sdk.AppLovinSdk

/** MAX's debuggers, which the debugging suite opens by name. */
fun openMediationDebugger(context: Context) = AppLovinSdk.getInstance(context).showMediationDebugger()

fun openCreativeDebugger(context: Context) = AppLovinSdk.getInstance(context).showCreativeDebugger()
