package com.drabenex.xmediator.mediation.fairbid.utils

import android.app.Activity
import com.fyber.FairBid

/**
 * Opens FairBid's test suite; the debugging suite finds it by reflection.
 */
fun openTestSuite(activity: Activity) = FairBid.showTestSuite(activity)
