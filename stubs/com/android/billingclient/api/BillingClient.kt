/*
 * The purchases and acknowledged tokens sit in the companion object, so every client built in the
 * process shares one store, and a test's purchases outlive any single client, unlike Play Billing,
 * which answers each query from the Play Store service.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stands in for Google Play Billing (com.android.billingclient:billing 5-7): the members the app
 * calls. It is a store where nothing has been bought: purchase queries answer no purchases, the
 * product query answers the products asked for (one offer each), and a purchase flow ends as the
 * user cancelling. Only a test's own call, [BillingClient.setTestPurchases], puts purchases in the
 * store; the purchase flow then hands them over. Answers come on the main thread.
 */

class BillingResult(val responseCode: Int, val debugMessage: String = "") {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, records: List<PurchaseHistoryRecord>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        /**
         * This stub records nothing, so build works without the call, whereas Play Billing's build
         * throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(checkNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    var isReady = false
        private set

    /**
     * Setup always finishes with OK here, where Play Billing can answer BILLING_UNAVAILABLE or
     * other errors.
     */
    fun startConnection(listener: BillingClientStateListener) {
        main.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * The feature argument is ignored: any feature answers OK once connected, unlike Play Billing,
     * which answers FEATURE_NOT_SUPPORTED for a feature the device lacks.
     */
    fun isFeatureSupported(feature: String) = result()

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = answer {
        listener.onPurchaseHistoryResponse(it, purchases.map { p -> PurchaseHistoryRecord(p.originalJson, p.signature) })
    }

    /**
     * The product type in params is ignored here, as in the history query above, so subscriptions
     * and one-time purchases come back together, whereas Play Billing answers only purchases of
     * the requested type.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = answer {
        listener.onQueryPurchasesResponse(it, purchases.toList())
    }

    /**
     * Every product asked for is answered here, each with an offer even when it is a one-time
     * product, whereas Play Billing answers only products set up in the Play Console and gives
     * one-time products no subscription offers.
     */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = answer {
        listener.onProductDetailsResponse(it, params.productList.map { p ->
            ProductDetails(p.productId, p.productType, listOf(ProductDetails.SubscriptionOfferDetails("${p.productId}:base")))
        })
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = answer {
        val owned = purchases.any { p -> p.purchaseToken == params.purchaseToken }
        if (owned) acknowledged.add(params.purchaseToken)
        listener.onAcknowledgePurchaseResponse(if (owned) it else BillingResult(BillingResponseCode.ITEM_NOT_OWNED))
    }

    /** The user sees the offer; without a purchase set by a test they leave it unbought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = result()
        if (result.responseCode != BillingResponseCode.OK) return result
        val wanted = params.productDetailsParamsList.map { it.productDetails.productId }
        val bought = purchases.filter { p -> p.products.any { it in wanted } }
        main.post {
            if (bought.isEmpty()) listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            else listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), bought)
        }
        return result
    }

    private fun result() = BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    private fun answer(block: (BillingResult) -> Unit) {
        val result = result()
        main.post { block(result) }
    }

    companion object {
        private val purchases = CopyOnWriteArrayList<Purchase>()
        private val acknowledged = CopyOnWriteArrayList<String>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** Test hook: the purchases the store holds from now on (none by default). */
        @JvmStatic
        fun setTestPurchases(vararg purchase: Purchase) {
            purchases.clear()
            purchases.addAll(purchase)
            acknowledged.clear()
        }

        /** The purchase tokens the app has acknowledged since the last [setTestPurchases]. */
        @JvmStatic
        fun acknowledgedTokens(): List<String> = acknowledged.toList()
    }
}

/** A purchase as Play signs it: its JSON and the base64 signature over that JSON. */
class Purchase(val originalJson: String, val signature: String) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    private val json = JSONObject(originalJson)

    /** The JSON's purchaseState 4 is pending; any other is purchased. */
    val purchaseState get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { a -> List(a.length()) { a.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })
    val isAcknowledged get() = json.optBoolean("acknowledged", true)
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))

    override fun toString() = "Purchase. Json: $originalJson"
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String)

class ProductDetails(val productId: String, val productType: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails(val offerToken: String)
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchaseHistoryParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken = ""
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            fun build() = ProductDetailsParams(checkNotNull(productDetails) { "ProductDetails is required" }, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
