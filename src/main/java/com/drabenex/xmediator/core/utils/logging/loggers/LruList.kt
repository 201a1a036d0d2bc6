package com.drabenex.xmediator.core.utils.logging.loggers

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

internal class LruList<T>(val capacity: Int, private val delegate: Queue<T> = ConcurrentLinkedQueue()) : Queue<T> by delegate {

	/**
	 * With capacity 2 holding [a, b], adding c leaves [b, c].
	 */
	override fun add(element: T): Boolean {
		// Drop the oldest entry once the capacity is reached
		if (size == capacity) {
			delegate.poll()
		}

		return delegate.add(element)
	}
}
