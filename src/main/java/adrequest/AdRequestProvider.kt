package adrequest

import com.google.android.gms.ads.AdRequest

/** Builds the AdMob requests that the query generator sends. */
open class AdRequestProvider {
    open fun buildAdRequest(): AdRequest = AdRequest.Builder().build()
}
