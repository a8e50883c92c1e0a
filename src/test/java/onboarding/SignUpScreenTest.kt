/*
 * Tests the phone registration's sign-up step against a local PlatformServer, started once for the
 * class and published through a system property. Each test signs a rider in, creates an empty
 * customer over HTTP, grants location and saves a location. It then opens RegistrationActivity and
 * pushes a phone number entry event on the shared ride event bus, which routes to the sign-up
 * fragment. The test fills the form and clicks continue. One test waits for the Confirmed account
 * event and reads the stored customer back, and the other checks that a one-letter first name is
 * refused and not stored.
 */
package onboarding

import android.Manifest
import android.os.Looper
import android.widget.EditText
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.registration.signup.SignUpFragment
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.shell.model.UserLocation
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
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/**
 * Phone registration's sign-up step: the registration activity routes a signed-in rider who still has to
 * register to the sign-up screen; the name and email typed there create the customer, and registration goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class SignUpScreenTest {
    /**
     * The Robolectric application.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        // One server shared by every test in the class.
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The base URL is set under PlatformServer.BASE_URL_PROPERTY before any test runs.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    // Registration screens listen to the process-wide account events: none is left open to the next tests.
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<RegistrationActivity>>()

    @After
    fun stop() {
        // Destroys every registration activity a test opened, so none keeps listening to the
        // shared event bus.
        opened.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
        // Signs out and stops the global Koin context after each test.
        stopKoin()
    }

    // The sign-in token the customer was created under (registering refreshes it; the stand-in keeps the customer by its user).
    private var token: String? = null

    /**
     * Calls the server as the signed-in rider and returns the reply body. The ID token is fetched
     * on the first call and reused after that. POST requests always send `{}` as the body.
     */
    private fun call(method: String, path: String): String {
        if (token == null) token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Firebase-Auth", "Bearer $token")
        if (method == "POST") {
            connection.doOutput = true
            connection.outputStream.use { it.write("{}".toByteArray()) }
        }
        // HttpURLConnection throws here on an error status, which fails the test.
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * Polls `done` for up to 10 seconds of wall time, sleeping 20 ms and then idling the main
     * looper each round. On timeout it returns without failing, so callers assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theDetailsTypedInCreateTheCustomer() {
        // A rider signed in with a phone number whose customer has no details yet.
        FirebaseAuth.getInstance().signInWithCustomToken("rider-signup")
        // Creates the customer with no details, so registration still has this step left.
        call("POST", "v1/registration/customer/create")
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The location source is built with a dependency taken from the application's Koin
        // context.
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        // Subscribed before the activity opens, so a Confirmed event sent later is captured.
        val events = RideEventBus.events.test()

        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().also { opened += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The step the registration view model routes a customer to when registering is left.
        RideEventBus.events.onNext(AccountState.PhoneNumberEntry("+4915112345678"))
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's child manager reports the shown destination as its primary navigation
        // fragment.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        assertTrue(screen is SignUpFragment)

        val view = screen!!.requireView()
        view.findViewById<EditText>(R.id.firstNameInput).setText("Ada")
        view.findViewById<EditText>(R.id.lastNameInput).setText("Lovelace")
        view.findViewById<EditText>(R.id.emailInput).setText(" ada@example.com ")
        // Continue must already be enabled with all three fields filled.
        assertTrue(view.findViewById<android.view.View>(R.id.signupContinueButton).isEnabled)
        view.findViewById<android.view.View>(R.id.signupContinueButton).performClick()

        // The customer is read only after Confirmed appears or the 10 seconds run out.
        idleUntil { AccountState.Confirmed in events.values() }
        assertTrue(AccountState.Confirmed in events.values())
        val customer = call("GET", "v1/registration/customer")
        assertTrue(customer, customer.contains("\"firstName\":\"Ada\"") && customer.contains("\"email\":\"ada@example.com\""))
        // The phone number comes from the PhoneNumberEntry event, not from the form.
        assertTrue(customer, customer.contains("\"phoneNumber\":\"+4915112345678\""))
    }

    @Test
    fun aNameOfOneLetterIsRefused() {
        FirebaseAuth.getInstance().signInWithCustomToken("rider-short-name")
        call("POST", "v1/registration/customer/create")
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().also { opened += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        RideEventBus.events.onNext(AccountState.PhoneNumberEntry("+4915112345678"))
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        // A one-letter first name, "A", with the other fields valid.
        view.findViewById<EditText>(R.id.firstNameInput).setText("A")
        view.findViewById<EditText>(R.id.lastNameInput).setText("Lovelace")
        view.findViewById<EditText>(R.id.emailInput).setText("ada@example.com")
        view.findViewById<android.view.View>(R.id.signupContinueButton).performClick()
        // Lets the validation run before the error is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The refusal shows as the name error on the first name field.
        assertEquals(ctx.getString(R.string.nameErrorMessage), view.findViewById<EditText>(R.id.firstNameInput).error.toString())
        // The customer on the server must not have taken the one-letter name.
        assertTrue(!call("GET", "v1/registration/customer").contains("\"firstName\":\"A\""))
    }
}
