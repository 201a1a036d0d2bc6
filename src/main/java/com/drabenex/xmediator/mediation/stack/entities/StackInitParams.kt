/*
 * Parses the adapter's parameter map into typed init settings and returns an Either holding the
 * settings or an Initialization error.
 */
package com.drabenex.xmediator.mediation.stack.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class StackInitParams(
    val sellerId: String,
    val storeUrl: String?,
    val storeId: String?,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {
    companion object {
        /**
         * Only seller_id is required, and consent is parsed the same way whatever the outcome.
         */
        fun fromParams(params: Map<String, Any>): Either<AdapterLoadError, StackInitParams> {
            val sellerId = params["seller_id"] as? String
            val storeUrl = params["store_url"] as? String
            val storeId = params["store_id"] as? String
            val consent = Consent.fromParams(params)
            // A missing key becomes the text "null" and so false; true only for a value whose text
            // is "true" in any letter case, such as Boolean true or "TRUE".
            val test = params["test"].toString().toBoolean()
            val verbose = params["verbose"].toString().toBoolean()
            // A seller_id that is absent or not a String fails the whole parse, even when every
            // other value is valid.
            return if (sellerId == null) {
                AdapterLoadError.Initialization.error()
            } else {
                StackInitParams(sellerId, storeUrl, storeId, consent, test, verbose).success()
            }
        }
    }
}
