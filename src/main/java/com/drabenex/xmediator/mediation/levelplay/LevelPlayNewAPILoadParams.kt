/*
 * Parses an ad load's string-keyed parameter map into fixed LevelPlay load settings, returning
 * either a configuration error or the settings. The companion's fromParams does all the
 * validation: only the ad unit id is required, and every other field accepts a missing or
 * malformed value. equals, hashCode and toString are written by hand over the same six fields, so
 * instances compare and print by value.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal class LevelPlayNewAPILoadParams(
    val adUnitId: String,
    val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
    val enableAutorefresh: Boolean
) {

    companion object {
        fun fromParams(
            params: Map<String, Any?>
        ): Either<AdapterLoadError, LevelPlayNewAPILoadParams> {
            // Any value type is accepted through toString; a missing key or a null value stops
            // parsing with InvalidConfiguration, and no settings are built.
            val adUnitId = params["adunit_id"]?.toString()
                ?: return error(AdapterLoadError.InvalidConfiguration)

            val adSpace = params["adapter_ad_space"]?.toString()
            // An unparseable floor becomes null instead of failing: "0.25" gives 0.25, "abc" gives
            // null.
            val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
            val apsSlotId = params["aps_slot_id"]?.toString()
            // toBoolean is true only for "true" in any letter case, so "1" or "yes" read as false.
            val enableAutorefresh = params["enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val enableLevelPlayAutorefresh =
                params["adapter_levelplay_enable_autorefresh"]?.toString()?.toBoolean() ?: false
            // Either key turns autorefresh on, for example false plus "TRUE" gives true.
            val shouldEnableAutorefresh = enableAutorefresh || enableLevelPlayAutorefresh

            return success(
                LevelPlayNewAPILoadParams(
                    adUnitId = adUnitId,
                    consent = Consent.fromParams(params),
                    adSpace = adSpace,
                    priceFloor = priceFloor,
                    apsSlotId = apsSlotId,
                    enableAutorefresh = shouldEnableAutorefresh
                )
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelPlayNewAPILoadParams) return false

        if (adUnitId != other.adUnitId) return false
        if (consent != other.consent) return false
        if (adSpace != other.adSpace) return false
        if (priceFloor != other.priceFloor) return false
        if (apsSlotId != other.apsSlotId) return false
        return enableAutorefresh == other.enableAutorefresh
    }

    /**
     * Fields are mixed with the 31 multiplier in the same order equals checks them, and null
     * fields add 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = adUnitId.hashCode()
        result = 31 * result + consent.hashCode()
        result = 31 * result + (adSpace?.hashCode() ?: 0)
        result = 31 * result + (priceFloor?.hashCode() ?: 0)
        result = 31 * result + (apsSlotId?.hashCode() ?: 0)
        result = 31 * result + enableAutorefresh.hashCode()
        return result
    }

    override fun toString(): String {
        return "LevelPlayNewAPILoadParams(adUnitId=$adUnitId, consent=$consent, adSpace=$adSpace, priceFloor=$priceFloor, apsSlotId=$apsSlotId, enableAutorefresh=$enableAutorefresh)"
    }
}
