package ya

/**
 * A push notification to show in the app: its id, title and text.
 */
data class NotificationEvent(val id: Int, val title: String, val text: String)
