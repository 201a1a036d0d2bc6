package ya

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide bus that hands posted events to each registered subscriber.
 */
class EventBus private constructor() {
    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(subscriber: (Any) -> Unit) {
        subscribers.add(subscriber)
    }

    fun post(event: Any) {
        subscribers.forEach { it(event) }
    }

    companion object {
        private val instance = EventBus()

        fun getInstance(): EventBus = instance
    }
}
