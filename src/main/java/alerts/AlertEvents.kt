package alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Alerts for the activity to show: type 0 opens the alert dialog with its title and message.
 */
object AlertEvents {
    class AlertEvent(private val type: Int, private val title: String, private val message: String) {
        fun type(): Int = type
        fun title(): String = title
        fun message(): String = message
    }

    private val events = MutableLiveData<AlertEvent?>()

    fun events(): LiveData<AlertEvent?> = events
}
