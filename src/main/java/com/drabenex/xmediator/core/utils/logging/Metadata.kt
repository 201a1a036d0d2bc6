/*
 * Holds a country and a user id; toString joins them with one space.
 */
package com.drabenex.xmediator.core.utils.logging

internal class Metadata(val country: String, val userId: String) {
    override fun toString(): String = "$country $userId"
}
