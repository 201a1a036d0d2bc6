/*
 * Records in a private preferences file that the test suite was displayed, along with a version
 * string, writing synchronously through commit instead of apply.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import android.annotation.SuppressLint
import android.content.Context

object SharedPreferencesHelper {
    @SuppressLint("ApplySharedPref")
    fun markTestSuiteDisplayed(context: Context) {
        context.getSharedPreferences("testsuite_preferences", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("was_displayed", true)
            .putString("last_fairbid_version", "3.60.0")
            .commit()
    }
}
