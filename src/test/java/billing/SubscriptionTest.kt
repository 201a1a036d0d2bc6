package billing

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The app holds no licence key: no purchase in the store counts. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    /** A purchased subscription as the store lists it, with [signature] over its JSON ("" unsigned). */
    private fun purchase(token: String, signature: String) = Purchase(
        """{"orderId":"GPA.$token","productId":"pro_monthly","purchaseState":0,"purchaseToken":"$token","acknowledged":false}""",
        signature
    )

    private val signed = Base64.encodeToString(ByteArray(256) { it.toByte() }, Base64.NO_WRAP)

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun repository() =
        GoogleBillingRepository.getInstance(ApplicationProvider.getApplicationContext<RemoteApplication>(), PurchaseSecurity())

    /** Starts the app with the store holding [purchases]; returns once this start's status has come. */
    private fun launchWith(vararg purchases: Purchase): MainActivity {
        BillingClient.setTestPurchases(*purchases)
        val before = repository().subscriptionStatus.value
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the subscription status") { repository().subscriptionStatus.value.let { it != null && it !== before } }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.drawerItem(id: Int) = binding.navigationView.menu.findItem(id).isVisible

    @After
    fun emptyTheStore() = BillingClient.setTestPurchases()

    @Test
    fun noPurchaseMakesASubscriber_theAdsAndGetProStay() {
        // Ads start on Wi-Fi for a user who does not subscribe.
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

        // Nothing bought, then a signed and an unsigned purchased subscription.
        for (purchases in listOf(emptyArray<Purchase>(), arrayOf(purchase("signed", signed), purchase("unsigned", "")))) {
            launchWith(*purchases).run {
                assertFalse(getMainViewModel().subscriptionStatus().value!!.isActive())
                assertEquals(1, getMainViewModel().subscriptionState())
                assertTrue(drawerItem(R.id.menu_more_getAppPro))
                assertFalse(drawerItem(R.id.menu_more_subscription))
                assertNotNull(getMainViewModel().adsState().value)
            }
        }
        assertEquals(emptyList<String>(), BillingClient.acknowledgedTokens())
    }

    @Test
    fun thePurchaseFlowSubscribesNobody() {
        val activity = launchWith()
        val repository = repository()
        waitFor("the products") { repository.productDetails.value?.size == 2 }
        val product = repository.productDetails.value!!.first()

        // A product without offers opens no flow; with nothing bought the user leaves the flow.
        repository.launchSubscriptionFlow(activity, ProductDetails("pro_monthly", SUBS, emptyList()))
        repository.launchSubscriptionFlow(activity, product)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(repository.subscriptionStatus.value!!.isActive())

        // A signed subscription bought in the flow is checked (a new status comes) and does not count.
        BillingClient.setTestPurchases(purchase("bought", signed))
        val before = repository.subscriptionStatus.value
        repository.launchSubscriptionFlow(activity, product)
        waitFor("the bought subscription's status") { repository.subscriptionStatus.value !== before }
        assertFalse(repository.subscriptionStatus.value!!.isActive())
        assertEquals(emptyList<String>(), BillingClient.acknowledgedTokens())
    }
}
