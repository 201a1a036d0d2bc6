/*
 * Receives push messages from the Huawei push service and forwards only those with a notification
 * payload whose "topic" data value equals the non-subscribers group topic. Each forwarded message
 * becomes a NotificationEvent posted to the shared EventBus.
 */
package dev.renlalin.boxremote.manager.notifications

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import dev.renlalin.boxremote.ui.TopicGroup
import ya.EventBus
import ya.NotificationEvent

class MyHmsMessagingService : HmsMessageService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification
        if (notification != null) {
            if (remoteMessage.dataOfMap.containsKey("topic")) {
                if (remoteMessage.dataOfMap["topic"] == TopicGroup.GROUP_NON_SUBSCRIBERS.topic) {
                    processMessage(remoteMessage)
                }
            }
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun processMessage(message: RemoteMessage) {
        message.notification?.let {
            // A missing title or body becomes an empty string, so the event always carries
            // non-null text.
            val event = NotificationEvent(
                0,
                title = it.title ?: "",
                text = it.body ?: ""
            )
            EventBus.getInstance().post(event)
        }
    }

    companion object

}
