package p10

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import app.shop2.ShopFeatureFlags
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.Threeds2FingerprintAction
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.shell.model.UserLocation
import com.aldenor.shop.ShopActivity
import com.aldenor.wallet.WalletActivity
import destinations.ShopRouter
import fakelocationdata.FakeLocationDataSourceImpl
import featureflags.FeatureFlagRepository
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import psd2.PaymentActionActivity
import standin.platform.PlatformServer
import testing.click
import testing.nodes
import testing.texts

/**
 * 3-D Secure from the started app: the shop's day pass, its checkout sheet pays, the platform answers the order with
 * the provider's action; the sheet asks, opens the action screen with it, and shows the error when it comes back
 * cancelled (the stand-in hands out no provider key).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class CheckoutActionRouteTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun <T : Any> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("not shown in time")
    }

    private fun started(activity: Activity, target: Class<*>): Intent = await {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    @Test
    fun anOrderAnsweredWithTheProvidersActionOpensTheActionScreen() {
        server.paymentMethods.addCard("Visa 4242", "Visa")
        server.orders.asksForAction = true
        val store = FeatureFlagRepository::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .get(ShopRouter.featureFlags as FeatureFlagRepository) as SharedPreferencesManager
        val flag = FeatureFlagRepository.PREFIX + ShopFeatureFlags.newDesignFlag.key
        store.putBoolean(flag, true)
        val wallet = open(WalletActivity::class.java)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val shopEntry = wallet.getString(ResourceIds.wallet_empty_shop_title)
        await { shopEntry.takeIf { it in texts(wallet) } }
        click(wallet, shopEntry)
        val shop = open(ShopActivity::class.java, started(wallet, ShopActivity::class.java))
        store.putBoolean(flag, false)
        await { "Day pass".takeIf { it in texts(shop) } }
        click(shop, "Day pass")
        val action = await { nodes(shop).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "shop_action_button_tag" } }
        assertNull("a tab opens no checkout", shop.supportFragmentManager.findFragmentByTag("checkout.ui.CheckoutFragment"))
        fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)
        tree(action).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        val sheet = { shop.supportFragmentManager.findFragmentByTag("checkout.ui.CheckoutFragment")?.view }
        await { sheet()?.findViewById<View>(R.id.checkout_content)?.takeIf { it.visibility == View.VISIBLE } }
        sheet()!!.findViewById<View>(R.id.checkout_button).callOnClick()

        // The bank's confirmation asked, its confirm opens the action screen with the platform's 3-D Secure action.
        val ask = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals(shop.getString(R.string.payment_action_dialog_message), shadowOf(ask).message.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val request = started(shop, PaymentActionActivity::class.java)
        assertTrue(request.getParcelableExtra<Action>(PaymentActionActivity.EXTRA_ACTION) is Threeds2FingerprintAction)

        // Without the provider's key the screen comes back cancelled: the sheet shows the error.
        val screen = open(PaymentActionActivity::class.java, request)
        shadowOf(shop).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val error = await { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(shop.getString(ResourceIds.errorDialogMessage), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
