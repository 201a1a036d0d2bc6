/*
 * Wraps a map of typed values keyed by string, filled through a chainable Builder or the
 * buildCustomProperties block. The typed getters cast the stored value and return null, rather
 * than throwing, when the key is absent or the type differs. Equality and hashing defer to the
 * map.
 */
package com.drabenex.xmediator.core.api.entities

class CustomProperties(private val properties: Map<String, Any> = emptyMap()) {

    val all: Map<String, Any> get() = properties

    /**
     * The casts do not convert numbers, so a value stored with addInt comes back null from
     * getDouble or getLong.
     */
    fun getDouble(key: String): Double? = properties[key] as? Double
    fun getFloat(key: String): Float? = properties[key] as? Float
    fun getInt(key: String): Int? = properties[key] as? Int
    fun getLong(key: String): Long? = properties[key] as? Long
    fun getString(key: String): String? = properties[key] as? String
    fun getStringSet(key: String): Set<String>? {
        @Suppress("UNCHECKED_CAST")
        return properties[key] as? Set<String>
    }

    override fun toString(): String {
        return "CustomProperties[$properties]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomProperties

        return properties == other.properties
    }

    override fun hashCode(): Int = properties.hashCode()

    class Builder {
        internal val properties = mutableMapOf<String, Any>()
        constructor()
        // Starts from a copy of the given entries, so later adds and removes leave the caller's
        // map untouched.
        constructor(properties: Map<String, Any>) {
            this.properties.putAll(properties)
        }

        // Adding under an existing key, with any type, replaces the earlier value.
        fun addDouble(key: String, value: Double): Builder = apply { properties[key] = value }
        fun addFloat(key: String, value: Float): Builder = apply { properties[key] = value }
        fun addInt(key: String, value: Int): Builder = apply { properties[key] = value }
        fun addLong(key: String, value: Long): Builder = apply { properties[key] = value }
        fun addString(key: String, value: String): Builder = apply { properties[key] = value }
        fun addStringSet(key: String, value: Set<String>): Builder = apply { properties[key] = value }
        fun addBoolean(key: String, value: Boolean): Builder = apply { properties[key] = value }

        // Removing a key that is absent leaves the builder unchanged.
        fun remove(key: String): Builder = apply { properties.remove(key) }
        fun build() = CustomProperties(properties)
    }
}

/**
 * Runs the block on a fresh Builder, for example buildCustomProperties { addInt("level", 3) }, and
 * returns what build produces.
 */
inline fun buildCustomProperties(block: CustomProperties.Builder.() -> Unit): CustomProperties =
    CustomProperties.Builder().apply(block).build()
