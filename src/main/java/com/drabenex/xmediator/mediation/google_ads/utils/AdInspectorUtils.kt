package com.drabenex.xmediator.mediation.google_ads.utils

import android.content.Context
import com.google.android.gms.ads.MobileAds

/** Opens the SDK's ad inspector (the debugging suite finds this by name); [onClosed] runs once it closes. */
fun openAdInspector(context: Context, onClosed: Runnable) = MobileAds.openAdInspector(context) { onClosed.run() }
