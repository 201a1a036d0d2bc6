/*
 * Checks which pushes the HMS messaging service turns into events on the shared EventBus. Four
 * messages go in, and only the one with a notification and the exact topic "non_subscribers" is
 * posted.
 */
package dev.renlalin.boxremote.manager.notifications

import com.huawei.hms.push.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ya.EventBus
import ya.NotificationEvent

@RunWith(RobolectricTestRunner::class)
class MyHmsMessagingServiceTest {
    @Test
    fun onlyNotificationsForNonSubscribersArePosted() {
        val posted = mutableListOf<Any>()
        // The listener records every event posted during the test.
        EventBus.getInstance().register { posted += it }
        val service = Robolectric.setupService(MyHmsMessagingService::class.java)
        val note = RemoteMessage.Notification("Offer", null)

        // A near-miss topic, a missing notification and no topic at all must each be dropped.
        service.onMessageReceived(RemoteMessage("push", note, mapOf("topic" to "test_non_subscribers")))
        service.onMessageReceived(RemoteMessage("push", null, mapOf("topic" to "non_subscribers")))
        service.onMessageReceived(RemoteMessage("push", note, emptyMap()))
        // Only this message has both a notification and the exact topic.
        service.onMessageReceived(RemoteMessage("push", note, mapOf("topic" to "non_subscribers")))

        // The notification's null body appears as an empty string in the posted event.
        assertEquals(listOf(NotificationEvent(0, "Offer", "")), posted)
    }
}
