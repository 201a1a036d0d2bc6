package com.drabenex.xmediator.core.utils.logging

/**
 * Declared from most to least verbose, so `level >= configured` lets through the configured level
 * and every more severe one; NONE lets nothing through. verbosity grows with the amount logged.
 */
enum class Level(val verbosity: Int) {
    DEBUG(4), INFO(3), WARN(2), ERROR(1), NONE(0);

    companion object {
        /**
         * Case-insensitive: "warn" and "WARN" both give WARN; anything else gives null.
         */
        fun fromStringOrNull(name: String): Level? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
