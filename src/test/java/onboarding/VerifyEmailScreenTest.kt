/*
 * Runs against a local platform server started once for the class, whose base URL is published in
 * a system property. The test signs in with a custom token and runs the terms acceptance through
 * the Koin-provided use case. It then hosts the verify-email fragment in a two-destination nav
 * graph inside a plain FragmentActivity. After an address is typed and verify is tapped, it polls
 * until the check-inbox fragment is current and checks that its description names the address.
 * Teardown destroys the activity, drains the looper, signs out and stops Koin, in that order.
 */
package onboarding

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.customer.CustomerUseCase
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.checkinbox.CheckInboxFragment
import com.aldenor.app.ui.verifyemail.VerifyEmailFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/**
 * The account details' e-mail change (no screen in the build opens it: hosted in a graph of its two destinations)
 * for a rider whose sign-up refreshed the sign-in token: Verify sends the link to the typed address, then the check inbox names it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class VerifyEmailScreenTest {
    companion object {
        /**
         * Shared by every test in the class. It is lateinit because only startServer assigns it.
         */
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
     * Null until a test builds the activity, so stop skips the lifecycle calls when a test failed
     * before that point.
     */
    private var screen: ActivityController<FragmentActivity>? = null

    @After
    fun stop() {
        // Runs pause, stop and destroy, then drains the looper so callbacks posted by the teardown
        // run before Koin is stopped.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    @Test
    fun verifySendsTheLinkAndOpensTheInbox() {
        // The returned task is not awaited here.
        FirebaseAuth.getInstance().signInWithCustomToken("rider-verify-email")
        GlobalContext.get().get<CustomerUseCase>().acceptTerms("en", true).blockingGet() // the sign-up, which refreshes the token
        val host = NavHostFragment()
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen!!.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The graph has id 1 and start destination 2. The verify fragment's action leads to
        // destination 3, the check-inbox fragment, which takes emailAddress as a string argument.
        host.navController.graph = host.navController.createGraph(1, 2) {
            fragment<VerifyEmailFragment>(2) { action(R.id.action_verifyEmailFragment_to_checkInbox) { destinationId = 3 } }
            fragment<CheckInboxFragment>(3) { argument("emailAddress") { type = NavType.StringType } }
        }
        // Drains the looper so the start destination is created and attached before its view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The primary navigation fragment of the host's child manager is the current destination.
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.findViewById<EditText>(R.id.email).setText("new@example.com")
        view.findViewById<android.view.View>(R.id.verify_button).callOnClick()
        // The tap triggers work that does not finish within one looper drain. The loop therefore
        // alternates 100 ms sleeps with idling until the inbox is current or ten seconds pass. On
        // a timeout, the cast below fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (host.childFragmentManager.primaryNavigationFragment !is CheckInboxFragment && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val inbox = host.childFragmentManager.primaryNavigationFragment as CheckInboxFragment
        assertTrue(inbox.requireView().findViewById<TextView>(R.id.description).text.contains("new@example.com"))
    }
}
