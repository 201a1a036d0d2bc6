package billing

/**
 * Whether the user's subscription is active, as the billing repository reports it.
 */
class SubscriptionStatus(private val active: Boolean) {
    fun isActive(): Boolean = active
}
