package onboarding

import android.os.Looper
import app.customer.CustomerUseCase
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import com.google.firebase.auth.FirebaseAuth
import customer.repository.CustomerRepository
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import testing.Screens

/** A rider who has signed up (terms accepted, name given) on the login screen, in the started app: once signed in, the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class LoginSignedUpRiderTest {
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

    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    @Test
    fun aSignedUpRiderOnTheLoginScreenGoesToTheMap() {
        // Signed up with Google earlier: the terms accepted and the name given; the customer kept on the device.
        FirebaseAuth.getInstance().signInWithCustomToken("rider-signed-up")
        val koin = GlobalContext.get()
        val customers = koin.get<CustomerRepository>()
        customers.registerCustomer("en", true).flatMap { customers.createCustomerWithReferral("Ada", "Lovelace") }.blockingGet()
        val login = screens.open(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The customer is loaded for the signed-in rider, who may ride now.
        koin.get<CustomerUseCase>().fetchCustomer().subscribe({}, {})
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(login).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(MapActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
    }
}
