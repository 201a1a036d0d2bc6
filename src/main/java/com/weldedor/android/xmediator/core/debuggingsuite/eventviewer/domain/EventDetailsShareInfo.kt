/*
 * Bundles a list of viewer events for sharing. Placement id, uuid and ad type are taken from the
 * list's first event, each event becomes a numbered EventDetailInfo, and the text form is JSON.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString

class EventDetailsShareInfo private constructor(
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("ad_type")
    val adType: String,
    @SerializedName("events")
    val events: List<EventDetailInfo>
) {

    companion object {
        /**
         * An empty list makes first() throw NoSuchElementException. With three events, indices 0,
         * 1 and 2 get numbers 3, 2 and 1.
         */
        fun from(details: List<ViewerEvent>): EventDetailsShareInfo {
            return EventDetailsShareInfo(
                details.first().placementId,
                details.first().uuid,
                details.first().adType.name,
                // Events are numbered in descending order
                details.mapIndexed { index, event ->
                    EventDetailInfo.from(
                        details.size - index,
                        event
                    )
                }
            )
        }
    }

    override fun toString(): String = toJsonString()
}
