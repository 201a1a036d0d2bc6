/*
 * Holds one viewer event as a Gson-serializable record whose snake_case JSON keys come from
 * SerializedName, not from the property names.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.google.gson.annotations.SerializedName

class EventDetailInfo private constructor(
    @SerializedName("number") val number: Int,
    @SerializedName("type") val type: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("lifecycle_id") val lifecycleId: String?
) {

    companion object {
        /**
         * This is the only builder: the caller assigns the number, and the event type is stored as
         * its enum name.
         */
        fun from(number: Int, event: ViewerEvent): EventDetailInfo {
            return EventDetailInfo(
                number,
                event.type.name,
                event.timestamp,
                event.lifecycleId,
            )
        }
    }
}
