package com.drabenex.xmediator.mediation.aps.adapter.bidder

internal fun Map<String, String>.renameSlotKey(previousKey: String, newKey: String): HashMap<String,String> = copyAndRenameKey(previousKey, newKey)

// Copies the map and moves the value stored under previousKey, if any, to newKey.
private fun Map<String, String>.copyAndRenameKey(previousKey: String, newKey: String): HashMap<String,String> {
    return HashMap(this).apply {
        val value = remove(previousKey)
        // Any value already under newKey is replaced; without previousKey it stays.
        value?.let { put(newKey, value) }
    }
}
