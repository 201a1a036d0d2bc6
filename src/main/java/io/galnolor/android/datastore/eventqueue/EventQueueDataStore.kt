/*
 * Serializable record holding a list of event strings, kept from shrinking by @Keep.
 */
package io.galnolor.android.datastore.eventqueue

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class EventQueueDataStore(
    val events: List<String>
)
