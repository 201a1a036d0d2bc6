// Stand-in for Google Mobile Ads' Meta mediation adapter, whose presence and versions the ad SDK's
// debugging suite reports.
package com.google.ads.mediation.facebook

class FacebookMediationAdapter {
    companion object {
        const val TAG = "FacebookMediationAdapter"
    }
}

object BuildConfig {
    const val ADAPTER_VERSION = "stand-in"
}
