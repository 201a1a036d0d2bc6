package billing

/** The app's Play products: the subscriptions that remove the ads. */
object BillingProducts {
    object Subscriptions {
        fun getProductIds(): List<String> = listOf("pro_monthly", "pro_yearly")
    }
}
