/*
 * Gathers optional initialization inputs. Its Builder lets a caller set only what it needs, and
 * the rest stays null, or false for the two switches.
 */
package com.drabenex.xmediator.core.api.entities

class InitSettings(
    val userProperties: UserProperties? = null,
    val consentInformation: ConsentInformation? = null,
    val placementIds: Set<String>? = null,
    val clientVersion: String? = null,
    val test: Boolean = false,
    val verbose: Boolean = false
) {
    class Builder {
        private var userProperties: UserProperties? = null
        private var placementIds: Set<String>? = null
        private var clientVersion: String? = null
        /**
         * These are nullable so that an unset value differs from false, and build turns unset into
         * false through == true.
         */
        private var test: Boolean? = null
        private var verbose: Boolean? = null
        private var consentInformation: ConsentInformation? = null

        fun setUserProperties(userProperties: UserProperties) = apply { this.userProperties = userProperties }
        fun setPlacementIds(placementIds: Set<String>) = apply { this.placementIds = placementIds }
        fun setClientVersion(clientVersion: String) = apply { this.clientVersion = clientVersion }
        fun setTest(test: Boolean) = apply { this.test = test }
        fun setVerbose(verbose: Boolean) = apply { this.verbose = verbose }
        fun setConsentInformation(consentInformation: ConsentInformation) =
            apply { this.consentInformation = consentInformation }

        /**
         * Each setter call replaces the earlier value, and build can run more than once, passing
         * the same set and property objects to each result.
         */
        fun build() = InitSettings(userProperties, consentInformation, placementIds, clientVersion, test == true, verbose == true)
    }
}
