package alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ya.EventBus
import ya.NotificationEvent

/**
 * Alerts for the activity to show: type 0 opens the alert dialog with its title and message.
 */
object AlertEvents {
    class AlertEvent(private val type: Int, private val title: String, private val message: String) {
        fun type(): Int = type
        fun title(): String = title
        fun message(): String = message
    }

    /**
     * The alerts from now on, for one observer: each push message on the bus (MyHmsMessagingService
     * posts it) becomes one, the event's id its type and its text the message.
     */
    fun events(): LiveData<AlertEvent?> = MutableLiveData<AlertEvent?>().also { events ->
        EventBus.getInstance().register { if (it is NotificationEvent) events.postValue(AlertEvent(it.id, it.title, it.text)) }
    }
}
