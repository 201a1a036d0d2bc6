package com.drabenex.xmediator.core.di

/**
 * Hands out a service of the ServiceLocator when asked, not before.
 */
fun interface Provider<T> {
    fun provide(): T
}
