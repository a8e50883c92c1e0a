package p12

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import app.shop.onboarding.ShopOnboardingFragment
import app.shop2.ShopFeatureFlags
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.shell.model.UserLocation
import com.aldenor.shop.ShopActivity
import com.aldenor.shop.presentation.onboarding.ShopOnboardingActivity
import com.aldenor.wallet.WalletActivity
import com.google.firebase.auth.FirebaseAuth
import destinations.ShopRouter
import fakelocationdata.FakeLocationDataSourceImpl
import featureflags.FeatureFlagRepository
import java.net.HttpURLConnection
import java.net.URL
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import purchase.success2.PurchaseSuccessFragment
import standin.platform.PlatformServer
import testing.click
import testing.nodes
import testing.texts

/** In the started app, the shop screens the program reaches from elsewhere: the welcome offer the registration ends on, and a pass's purchase success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ShopEntryRoutesTest {
    private val ctx = RuntimeEnvironment.getApplication()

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
        FirebaseAuth.getInstance().signOut()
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

    /** The next activity the app starts of this class (others started before it are passed over). */
    private fun started(activity: Activity, target: Class<*>): Intent = await {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    private fun post(path: String, body: String) {
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("X-Firebase-Auth", "Bearer $token")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        connection.inputStream.use { it.readBytes() }
    }

    @Test
    fun registeringEndsOnTheWelcomeOfferWhoseButtonOpensTheShop() {
        // A rider signed in with a phone number, with a card and the permissions granted; the country asks for no step.
        FirebaseAuth.getInstance().signInWithCustomToken("rider-welcome")
        post("v1/registration/customer/create", "{}")
        post("v1/registration/config", """{"registration":{},"countryRequirements":{},"supportNumber":{},"countryLegalUrls":{}}""")
        server.paymentMethods.addCard("Visa 4242", "Visa")
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))

        val registration = open(RegistrationActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        RideEventBus.events.onNext(AccountState.PhoneNumberEntry("+4915112345679"))
        shadowOf(Looper.getMainLooper()).idle()
        val signUp = registration.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        signUp.findViewById<EditText>(R.id.firstNameInput).setText("Ada")
        signUp.findViewById<EditText>(R.id.lastNameInput).setText("Lovelace")
        signUp.findViewById<EditText>(R.id.emailInput).setText("ada@example.com")
        signUp.findViewById<View>(R.id.signupContinueButton).performClick()

        // The details taken, nothing is left to do: the welcome offer. The stand-in has no pass for the rider's segment.
        val welcome = open(ShopOnboardingActivity::class.java, started(registration, ShopOnboardingActivity::class.java))
        assertTrue(welcome.supportFragmentManager.findFragmentById(R.id.shop_onboarding_fragment_container) is ShopOnboardingFragment)
        val toShop = await { welcome.findViewById<View>(R.id.secondaryButton).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, welcome.findViewById<View>(R.id.welcomePassGroup).visibility)
        toShop.callOnClick()
        started(welcome, ShopActivity::class.java)
    }

    @Test
    fun aPassBoughtInTheShopHomeOpensItsPurchaseSuccess() {
        server.paymentMethods.addCard("Visa 4242", "Visa")
        server.orders.acceptsOrders = true
        // The shop home is the new design's shop; the router reads the flag in the store of the Koin it first knew.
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

        // The day pass's tab, then its page's action: the checkout sheet over the shop.
        await { "Day pass".takeIf { it in texts(shop) } }
        click(shop, "Day pass")
        val action = await { nodes(shop).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "shop_action_button_tag" } }
        assertNull("a tab opens no checkout", shop.supportFragmentManager.findFragmentByTag("checkout.ui.CheckoutFragment"))
        fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)
        tree(action).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        val sheet = { shop.supportFragmentManager.findFragmentByTag("checkout.ui.CheckoutFragment")?.view }
        await { sheet()?.findViewById<View>(R.id.checkout_content)?.takeIf { it.visibility == View.VISIBLE } }
        sheet()!!.findViewById<View>(R.id.checkout_button).callOnClick()

        // The order paid, the shop shows the bought pass's purchase success.
        val title = await {
            (shop.supportFragmentManager.findFragmentById(R.id.shop_fragment_container) as? PurchaseSuccessFragment)
                ?.view?.findViewById<TextView>(R.id.articleTitle)?.text?.toString()?.ifEmpty { null }
        }
        assertEquals(ctx.getString(R.string.purchaseSuccessArticleTitle, "Day pass"), title)
    }
}
