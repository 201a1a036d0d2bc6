/*
 * Serializable record wrapping one event payload string, kept from shrinking by @Keep.
 */
package io.galnolor.android.datastore.inappevent

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class EventDataStore(
    val payload: String
)
