/*
 * Builds a Gson-serializable snapshot of app details, consent and adapter status for sharing, with
 * SerializedName fixing each JSON key. ShareInfo.from merges an AppInfoUI with a NetworkInfo.
 * Nested factories turn the consent data and each adapter status into their share forms. Every
 * constructor is private, so instances come only from these companion factories.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.report.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal class ShareInfo private constructor(
    @SerializedName("appKey") val appKey: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("sdkVersion") val sdkVersion: String?,
    @SerializedName("xifa") val xifa: String?,
    @SerializedName("bundleId") val bundleId: String?,
    @SerializedName("idfa") val idfa: String?,
    @SerializedName("consentInfomation") val consentInfomation: ConsentShareInfo?,
    @SerializedName("integratedAdapters") val integratedAdapters: List<AdapterShareInfo>?,
    @SerializedName("missingIntegration") val missingIntegration: List<AdapterShareInfo>?
) {

    class ConsentShareInfo private constructor(
        @SerializedName("hasUserConsent") val hasUserConsent: Boolean?,
        @SerializedName("doNotSell") val doNotSell: Boolean?,
        @SerializedName("isChildDirected") val isChildDirected: Boolean?
    ) {

        companion object {

            fun from(consentInformation: ConsentInformation): ConsentShareInfo? {
                // Returns null only when all three consent flags are null, so no consent object is
                // built. If any one flag is set, all three are copied, nulls included.
                return if (consentInformation.hasUserConsent == null
                    && consentInformation.doNotSell == null
                    && consentInformation.isChildDirected == null
                ) {
                    null
                } else {
                    ConsentShareInfo(
                        consentInformation.hasUserConsent,
                        consentInformation.doNotSell,
                        consentInformation.isChildDirected
                    )
                }
            }
        }
    }

    companion object {

        fun from(appInfo: AppInfoUI, networkInfo: NetworkInfo): ShareInfo {
            // Only a Success produces adapter lists. SdkNotInitialized and Failed both yield null
            // for the integrated and missing adapters. This differs from a Success with no
            // adapters, which yields two empty lists.
            val (successAdapters, missingAdapters) = if (networkInfo is NetworkInfo.Success) {
                val successAdapters = networkInfo.successAdapters.map { AdapterShareInfo.from(it) }
                val missingAdapters = networkInfo.missingAdapters.map { AdapterShareInfo.from(it) }
                Pair(successAdapters, missingAdapters)
            } else {
                Pair(null, null)
            }

            return ShareInfo(
                appKey = appInfo.appKey,
                appVersion = appInfo.appVersion,
                sdkVersion = appInfo.sdkVersion,
                xifa = appInfo.xIfa,
                bundleId = appInfo.bundleId,
                idfa = appInfo.ifa,
                consentInfomation = ConsentShareInfo.from(appInfo.consentInformation),
                integratedAdapters = successAdapters,
                missingIntegration = missingAdapters
            )
        }
    }

    /**
     * Successful and missing adapters share this one shape, and the versions default to null.
     */
    class AdapterShareInfo private constructor(
        @SerializedName("partnerName") val partnerName: String?,
        @SerializedName("adapterVersion") val adapterVersion: String? = null,
        @SerializedName("sdkVersion") val sdkVersion: String? = null
    ) {

        companion object {

            fun from(adapter: NetworkStatus.Successful) = AdapterShareInfo(
                adapter.name,
                adapter.adapterVersion,
                adapter.sdkVersion
            )

            /**
             * A missing adapter has only its name. Its adapter and SDK versions stay at their null
             * defaults.
             */
            fun from(adapter: NetworkStatus.MissingAdapter) = AdapterShareInfo(adapter.name)
        }
    }
}
