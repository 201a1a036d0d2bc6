// Stand-in for the Meta Audience Network SDK's BuildConfig (com.facebook.ads), which the ad SDK's
// debugging suite reads for the SDK version.
package com.facebook.ads

object BuildConfig {
    const val DEBUG = false
    const val VERSION_NAME = "stand-in"
}
