/*
 * Flattens a targeting map into a comma-separated keywords string of key:value pairs: toKeywords
 * wraps each map entry, joinSupportedEntries drops unsupported values, and formatEntry expands
 * lists back through it.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import kotlin.reflect.KClass

internal class TargetingParser {
    fun toKeywords(targeting: Map<String, Any>): String {
        val entryList = targeting.map { Entry(it.key, it.value) }
        return joinSupportedEntries(ArrayList(entryList))
    }

    private fun joinSupportedEntries(entries: ArrayList<Entry>): String {
        return entries
            .asSequence()
            .filter { entry ->
                val value = entry.value
                // Values of any other type are skipped without error.
                supportedTypes.any { it.isInstance(value) }
            }.joinToString(",", transform = ::formatEntry)
    }

    private fun formatEntry(entry: Entry): CharSequence {
        val key: String = entry.key
        val value = entry.value
        // A list becomes one pair per element under the same key, e.g. b=[x, y] gives b:x,b:y;
        // nested lists recurse.
        return if (value is List<*>) {
            val entries = ArrayList(value.map { Entry(key, it as Any) })
            joinSupportedEntries(entries)
        } else {
            "$key:$value"
        }
    }

    data class Entry(val key: String, val value: Any)

    companion object {
        private val supportedTypes: List<KClass<out Any>> = listOf(
            Boolean::class,
            Int::class,
            String::class,
            Float::class,
            Double::class,
            List::class,
        )
    }
}
