package billing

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private val appKey = newKeyPair().also {
        System.setProperty(PurchaseSecurity.PUBLIC_KEY, Base64.encodeToString(it.public.encoded, Base64.NO_WRAP))
    }

    private fun newKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()

    /** A subscription purchase as Play would sign it, signed with [key]. */
    private fun purchase(key: KeyPair, token: String, state: Int = 0): Purchase {
        val json = """{"orderId":"GPA.$token","productId":"pro_monthly","purchaseState":$state,"purchaseToken":"$token","acknowledged":false}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(key.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        return Purchase(json, signature)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts the app with the store holding [purchases]; returns once the status has come. */
    private fun launchWith(vararg purchases: Purchase): MainActivity {
        BillingClient.setTestPurchases(*purchases)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the subscription status") { activity.getMainViewModel().subscriptionStatus().value != null }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.drawerItem(id: Int) = binding.navigationView.menu.findItem(id).isVisible

    private fun repository() =
        GoogleBillingRepository.getInstance(ApplicationProvider.getApplicationContext<RemoteApplication>(), PurchaseSecurity())

    /** The repository outlives the test's app: it is left as the unpaid store has it. */
    @After
    fun emptyTheStore() {
        BillingClient.setTestPurchases()
        repository().start()
        waitFor("the unpaid status") { repository().subscriptionStatus.value?.isActive() == false }
        System.clearProperty(PurchaseSecurity.PUBLIC_KEY)
    }

    @Test
    fun onlyAPurchasedSubscriptionSignedWithTheAppsKeyCountsAndIsAcknowledged() {
        // Nothing bought: ads stay (not subscribed) and the drawer offers "get pro".
        launchWith().run {
            assertFalse(getMainViewModel().subscriptionStatus().value!!.isActive())
            assertEquals(1, getMainViewModel().subscriptionState())
            assertTrue(drawerItem(R.id.menu_more_getAppPro))
            assertFalse(drawerItem(R.id.menu_more_subscription))
        }

        // Signed with another key, or still pending: neither counts nor is acknowledged.
        launchWith(purchase(newKeyPair(), "forged"), purchase(appKey, "pending", state = 4)).run {
            assertFalse(getMainViewModel().subscriptionStatus().value!!.isActive())
            assertTrue(drawerItem(R.id.menu_more_getAppPro))
        }
        assertEquals(emptyList<String>(), BillingClient.acknowledgedTokens())

        // Signed with the app's key: subscribed, the drawer swaps its items, the purchase is acknowledged.
        launchWith(purchase(appKey, "paid")).run {
            assertTrue(getMainViewModel().subscriptionStatus().value!!.isActive())
            assertEquals(2, getMainViewModel().subscriptionState())
            assertFalse(drawerItem(R.id.menu_more_getAppPro))
            assertTrue(drawerItem(R.id.menu_more_subscription))
        }
        waitFor("the acknowledgement") { BillingClient.acknowledgedTokens() == listOf("paid") }
    }

    @Test
    fun thePurchaseFlowSubscribesOnlyWhenSomethingWasBought() {
        val activity = launchWith()
        val repository = repository()
        waitFor("the products") { repository.productDetails.value?.size == 2 }
        val product = repository.productDetails.value!!.first()

        // A product without offers opens no flow; with nothing bought the user leaves the flow.
        repository.launchSubscriptionFlow(activity, ProductDetails("pro_monthly", SUBS, emptyList()))
        repository.launchSubscriptionFlow(activity, product)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(repository.subscriptionStatus.value!!.isActive())

        BillingClient.setTestPurchases(purchase(appKey, "bought"))
        repository.launchSubscriptionFlow(activity, product)
        waitFor("the bought subscription") { repository.subscriptionStatus.value!!.isActive() }
        waitFor("the acknowledgement") { BillingClient.acknowledgedTokens() == listOf("bought") }
    }
}
