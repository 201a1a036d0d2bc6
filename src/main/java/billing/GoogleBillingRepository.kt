/*
 * Wraps the Play Billing client so the app can observe subscription product details and whether a
 * subscription is active, both as LiveData. start() builds the client and connects on an IO
 * coroutine. A successful setup queries purchase history, the product details for the ids from
 * BillingProducts.Subscriptions, and the owned subscriptions. Purchases from that query and from
 * onPurchasesUpdated both go through processPurchasesAsync, which keeps PURCHASED ones whose
 * signature PurchaseSecurity accepts, posts the status on the main thread, then acknowledges the
 * kept ones. The client field is lateinit, so start must run before disconnect,
 * launchSubscriptionFlow or any callback-driven query.
 */
package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances come only from getInstance. The class implements both
 * listeners, so the billing client reports connection state and purchase updates back to this
 * object.
 */
class GoogleBillingRepository private constructor(
    private val appContext: Context,
    private val security: PurchaseSecurity,
) : PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        /**
         * Volatile makes a write done inside the synchronized block visible to threads that read
         * the field outside the lock.
         */
        @Volatile private var instance: GoogleBillingRepository? = null

        fun getInstance(context: Context, security: PurchaseSecurity): GoogleBillingRepository {
            // This is double-checked locking: the second null check inside the lock stops two
            // racing threads from each building an instance. After the first call, the context and
            // security arguments are ignored and the stored instance is returned.
            return instance ?: synchronized(this) {
                instance ?: GoogleBillingRepository(context, security).also { instance = it }
            }
        }
    }

    /**
     * Reading this before start() throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * This stays null until a product details query returns OK.
     */
    private val _productDetails = MutableLiveData<List<ProductDetails>?>()
    val productDetails: LiveData<List<ProductDetails>?> get() = _productDetails

    private val _subscriptionStatus = MutableLiveData<SubscriptionStatus>()
    val subscriptionStatus: LiveData<SubscriptionStatus> get() = _subscriptionStatus

    /**
     * Each call builds a new client and overwrites the field, and the previous client is not ended
     * here.
     */
    fun start() {
        initializeBillingClient()
    }

    fun disconnect() {
        billingClient.endConnection()
    }

    private fun initializeBillingClient() {
        // setListener(this) routes every purchase result, including those from
        // launchSubscriptionFlow, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(appContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        connectToPlayBillingServiceAsync()
    }

    private fun connectToPlayBillingServiceAsync() {
        // Each call creates a fresh scope that is neither stored nor cancelled. The isReady check
        // skips startConnection when the client is already connected.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch {
            if (!billingClient.isReady) {
                billingClient.startConnection(this@GoogleBillingRepository)
            }
        }
    }

    /**
     * Reconnection starts at once on every disconnect, with no delay or attempt limit.
     */
    override fun onBillingServiceDisconnected() {
        connectToPlayBillingServiceAsync()
    }

    /**
     * Only an OK setup triggers the three queries. Every other code reads debugMessage and starts
     * neither a query nor a retry.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                clearBillingCacheAsync()
                queryProductDetailsAsync(BillingProducts.Subscriptions.getProductIds())
                queryActiveSubscriptions()
            }
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                billingResult.debugMessage
            }
            else -> {
                billingResult.debugMessage
            }
        }
    }

    /**
     * This queries the subscription purchase history, but the callback only turns its results into
     * strings, so no state in this class changes.
     */
    private fun clearBillingCacheAsync() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch {
            val params = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(SUBS)
                .build()
            billingClient.queryPurchaseHistoryAsync(params) { billingResult, purchaseHistoryRecordList ->
                billingResult.toString()
                purchaseHistoryRecordList.toString()
            }
        }
    }

    /**
     * This returns true only for OK. SERVICE_DISCONNECTED also starts a reconnect before returning
     * false.
     */
    private fun isSubscriptionsSupported(): Boolean {
        val featureSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when (featureSupported.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingServiceAsync()
            OK -> return true
            else -> featureSupported.debugMessage
        }
        return false
    }

    /**
     * When the result is not OK or subscriptions are unsupported, the subscription status keeps
     * its last value.
     */
    private fun queryActiveSubscriptions() {
        if (isSubscriptionsSupported()) {
            val params = QueryPurchasesParams.newBuilder().setProductType(SUBS).build()
            billingClient.queryPurchasesAsync(params) { billingResult, allPurchases ->
                allPurchases.size.toString()
                if (billingResult.responseCode == OK) {
                    processPurchasesAsync(allPurchases)
                }
            }
        }
    }

    /**
     * One SUBS Product is built per id, and all of them go into a single request.
     */
    private fun queryProductDetailsAsync(skuList: List<String>) {
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        for (sku in skuList) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(SUBS)
                .build()
            products.add(product)
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products)
        billingClient.queryProductDetailsAsync(queryProductDetailsParams.build()) { billingResult, productDetailsList ->
            billingResult.toString()
            productDetailsList.toString()
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // LiveData.value may only be set on the main thread, so the callback result is
                // posted through a Main-dispatcher coroutine.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                scope.launch {
                    _productDetails.value = productDetailsList
                }
            } else {
                billingResult.debugMessage
            }
        }
    }

    /**
     * For example, one signed PURCHASED purchase, one PENDING purchase and one PURCHASED purchase
     * that fails verification give one valid purchase, so the status becomes true and only that
     * purchase is acknowledged. An empty input gives a status of false. States other than
     * PURCHASED and PENDING are ignored.
     */
    private fun processPurchasesAsync(purchasesResult: List<Purchase>): Job {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val validPurchases = mutableListOf<Purchase>()
            purchasesResult.toString()
            for (purchase in purchasesResult) {
                purchase.purchaseState.toString()
                purchasesResult.toString()
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        if (verifySignature(purchase)) {
                            validPurchases.add(purchase)
                        }
                    }
                    Purchase.PurchaseState.PENDING -> {
                        purchase.products.toString()
                    }
                }
            }
            // The status is set on Main because setValue requires it, and acknowledgement is
            // started only after the status is set.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                if (validPurchases.isEmpty()) {
                    _subscriptionStatus.value = SubscriptionStatus(false)
                } else {
                    _subscriptionStatus.value = SubscriptionStatus(true)
                    acknowledgeNonConsumablePurchasesAsync(validPurchases)
                }
            }
        }
    }

    /**
     * Each unacknowledged purchase gets its own acknowledgePurchase call, and already acknowledged
     * ones are skipped. A non-OK result is read but not retried.
     */
    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>): Job {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            nonConsumables.toString()
            for (purchase in nonConsumables) {
                purchase.isAcknowledged.toString()
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(params) { billingResult ->
                        params.toString()
                        billingResult.responseCode.toString()
                        if (billingResult.responseCode != OK) {
                            billingResult.debugMessage
                        }
                    }
                }
            }
        }
    }

    /**
     * An OK result with a null list does nothing. Cancellation and other errors fall into else and
     * leave the status unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        billingResult.toString()
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (list != null) {
                    processPurchasesAsync(list)
                }
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                billingResult.debugMessage
                // Re-querying owned subscriptions refreshes the status for an item the store
                // reports as already owned.
                queryActiveSubscriptions()
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingServiceAsync()
            }
            else -> {
                billingResult.debugMessage
            }
        }
    }

    fun launchSubscriptionFlow(activity: Activity, productDetails: ProductDetails) {
        // Only the first offer's token is used. With no offer details, or an empty list, no flow
        // is launched and the caller is not told.
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (offerToken != null) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // The return value is ignored, and the purchase outcome arrives later through
            // onPurchasesUpdated.
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * The result decides whether a PURCHASED purchase counts towards an active subscription.
     */
    private fun verifySignature(purchase: Purchase): Boolean {
        val m = security.getPublicKey()
        val p = purchase.originalJson
        val s = purchase.signature
        return security.verifyPurchase(m, p, s)
    }

}
