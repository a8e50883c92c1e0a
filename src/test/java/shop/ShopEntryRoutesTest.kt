package shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import app.shop.onboarding.ShopOnboardingFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.shell.model.UserLocation
import com.aldenor.shop.ShopActivity
import com.aldenor.shop.presentation.onboarding.ShopOnboardingActivity
import com.google.firebase.auth.FirebaseAuth
import fakelocationdata.FakeLocationDataSourceImpl
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import testing.await
import testing.payTheDayPassFromTheWallet
import testing.started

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

    /**
     * Each controller from open() is collected here, and stop() tears them down in reverse order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // The last-opened activity is destroyed first. Then queued main-looper work runs, the
        // Firebase user is signed out, and Koin stops, so the next test begins signed out with no
        // Koin running.
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    private fun post(path: String, body: String) {
        // This requires a signed-in Firebase user; with none, the !! throws.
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
        server.paymentMethods.addCard("Visa 4242", "Visa")
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        // The location source takes its dependency from the global Koin and saves the rider at
        // 52.52, 13.40.
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))

        val registration = open(RegistrationActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // A phone-number entry state is pushed onto the ride event bus, and the form read next is
        // the registration's current navigation fragment.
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
        // Waits until the secondary button is visible, then keeps that view for the click below.
        val toShop = await { welcome.findViewById<View>(R.id.secondaryButton).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, welcome.findViewById<View>(R.id.welcomePassGroup).visibility)
        toShop.callOnClick()
        // Checks that the welcome screen started ShopActivity.
        started(welcome, ShopActivity::class.java)
    }

    @Test
    fun aPassBoughtInTheShopHomeOpensItsPurchaseSuccess() {
        server.paymentMethods.addCard("Visa 4242", "Visa")
        server.orders.acceptsOrders = true
        // The helper receives this class's open(), so every activity it builds is also torn down
        // in stop().
        val shop = payTheDayPassFromTheWallet { type, intent -> open(type, intent) }

        // The order paid, the shop shows the bought pass's purchase success.
        val title = await {
            (shop.supportFragmentManager.findFragmentById(R.id.shop_fragment_container) as? PurchaseSuccessFragment)
                ?.view?.findViewById<TextView>(R.id.articleTitle)?.text?.toString()?.ifEmpty { null }
        }
        assertEquals(ctx.getString(R.string.purchaseSuccessArticleTitle, "Day pass"), title)
    }
}
