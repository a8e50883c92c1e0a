/*
 * Drives RegistrationActivity through its nav host against the PlatformServer, with location
 * permissions granted and a location saved, so the phone entry can fill in the country's dial
 * code. The current screen is always read from the nav host's primaryNavigationFragment. waitFor
 * polls a condition, sleeping and draining the main looper, until 10 s of wall time pass. From the
 * sign-in on, the test steps the looper one task at a time instead. After each test the activity
 * is destroyed, Firebase is signed out and Koin is stopped.
 */
package onboarding

import android.Manifest
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.ui.registration.phoneenter.MobileCountryItem
import com.aldenor.app.ui.registration.phoneenter.countrycode.CountryCodePickerActivity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import app.auth3.AuthRepository
import app.resources.ResourceIds
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.registration.phoneenter.PhoneEnterFragment
import com.aldenor.app.ui.registration.verification.VerificationFragment
import com.aldenor.legacy.ui.onboarding.notification.NotificationPermissionFragment
import com.aldenor.payment.ui.PaymentActivity
import android.content.pm.PackageManager
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.shell.model.UserLocation
import com.google.firebase.auth.FirebaseAuth
import fakelocationdata.FakeLocationDataSourceImpl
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
 * Phone registration from its host: the phone entry takes the number, Next requests the code, the code entry
 * takes the six digits and signs the rider in, and registration goes on with the rider's customer to the
 * notification step, whose allowing asks for the permission and then goes on to adding a payment method.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class PhoneRegistrationTest {
    /**
     * Used for strings, for granting permissions through the shadow application, and for reading
     * the activities it records as started.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Set before any test runs, so the app's network code reads this server's URL; shared
            // by every test in the class.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Stays null if a test fails before building the activity, which is why stop uses a ?. chain.
     */
    private var opened: org.robolectric.android.controller.ActivityController<RegistrationActivity>? = null

    // The rider signed in and the screen (its button's loader animates for ever) are not left to the next tests.
    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        // 100 ms of looper time lets work posted during teardown run before signing out and
        // stopping Koin.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    /**
     * The condition is checked before each round, so one already true costs nothing; after 10 s of
     * wall time the assertion fails with "waited for <what>".
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("waited for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theCountryCodeButtonOpensThePickerWhosePickedCodeIsShown() {
        // Starts with nobody signed in, whatever an earlier run left behind.
        FirebaseAuth.getInstance().signOut()
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The data source takes its dependency from the application's Koin; the saved location is
        // where the app learns the country from.
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().also { opened = it }.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        waitFor("the phone entry") { host.childFragmentManager.primaryNavigationFragment is PhoneEnterFragment }
        val code = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Button>(R.id.countryCodeButton)
        // The dial code is filled in after the screen appears.
        waitFor("the country's dial code") { code.text.isNotEmpty() }

        code.performClick()
        // The button starts the picker for a result; Robolectric only records that intent, so the
        // test builds the picker from it itself.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CountryCodePickerActivity::class.java.name, started.component!!.className)
        val picker = Robolectric.buildActivity(CountryCodePickerActivity::class.java, started).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.countryCodeList)
        // Row index 1 is clicked, so at least two rows must be laid out first.
        waitFor("the countries") { list.childCount > 1 }
        list.getChildAt(1).performClick()
        // The picked item is read from the result extra before it is handed back, to compare with
        // the button afterwards.
        val picked = shadowOf(picker).resultIntent.getParcelableExtra<MobileCountryItem>("extra.mobile.code")!!
        assertTrue(picker.isFinishing)

        // Delivers the picker's result to the registration activity as if the picker had returned.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The button shows exactly the picked item's dial code.
        assertEquals(picked.dialCode, code.text.toString())
    }

    @Test
    fun aPhoneNumberAndItsCodeSignTheRiderIn() {
        FirebaseAuth.getInstance().signOut()
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        // Subscribed before the activity starts, so AccountState.Confirmed, sent during sign-in,
        // is captured.
        val events = RideEventBus.events.test()
        // Sets the named steps PlatformServer answers with before the activity makes any request.
        server.requireSteps("Default", "number_verified")
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().also { opened = it }.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Read again on each call, because navigation replaces the primary fragment.
        fun screen(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        waitFor("the phone entry") { screen() is PhoneEnterFragment }

        val entry = screen()!!.requireView()
        val code = entry.findViewById<Button>(R.id.countryCodeButton)
        waitFor("the country's dial code") { code.text.isNotEmpty() }
        // The country's dial code text begins with "+".
        assertTrue(code.text.startsWith("+"))
        entry.findViewById<EditText>(R.id.phoneNumberInput).setText("1511234567")
        entry.findViewById<Button>(R.id.phoneNextButton).performClick()
        waitFor("the code entry") { screen() is VerificationFragment }

        // The verification screen's root holds a Compose view as its first child, which is queried
        // through ViewRootForTest.
        val otp = (screen()!!.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        fun node(match: (SemanticsConfiguration) -> Boolean): SemanticsNode =
            otp.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { match(it.config) }
        shadowOf(Looper.getMainLooper()).idle()
        // first throws unless some text ends with the entered number after a space, so this checks
        // that the number is echoed; the dial code before it is not checked.
        node { it.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.endsWith(" 1511234567") } == true }
        // Nobody is signed in before the code is submitted.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        // Types the six digits by calling SetText on the first node that offers it, the code
        // field.
        node { it.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("123456"))
        shadowOf(Looper.getMainLooper()).idle()
        // The submit label comes from ResourceIds and is matched exactly.
        val submit = ctx.getString(ResourceIds.request_otp_submit_button)
        node { it.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == submit } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // The button's progress animates while signing in: tasks run one at a time, not to idle.
        val deadline = System.currentTimeMillis() + 10_000
        // Waits on the account events for Confirmed, with a 10 s limit, rather than on Firebase's
        // state.
        while (AccountState.Confirmed !in events.values()) {
            assertTrue("waited for the sign-in", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        // The app's own AuthRepository agrees that the rider is signed in.
        assertTrue(GlobalContext.get().get<AuthRepository>().isSignedIn())

        // The number verified is all the configuration asks; notifications are not allowed yet.
        fun until(what: String, done: () -> Boolean) {
            // Works like waitFor but runs one looper task per round with a 5 ms sleep, for the
            // same reason as the sign-in loop.
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                assertTrue("waited for $what", System.currentTimeMillis() < end)
                Thread.sleep(5)
                shadowOf(Looper.getMainLooper()).runOneTask()
            }
        }
        until("the notification step") { screen() is NotificationPermissionFragment }
        // The fragment becomes primary before its view is created, so the view is awaited before
        // the button is looked up.
        until("its view") { screen()!!.view != null }
        screen()!!.requireView().findViewById<Button>(R.id.primaryButton).performClick()
        // Allowing makes the activity request the permission, and Robolectric records the request.
        until("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Only the notification permission is asked for.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The grant is also set on the application, so a later permission check agrees with the
        // result delivered below.
        shadowOf(ctx).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The new rider has no payment method: adding one, for sign-up, comes next.
        until("the payment screen") {
            // Drains the application's list of started intents until it is empty and stops at the
            // first payment activity. Each round consumes what it reads, so an intent checked once
            // is not seen again.
            generateSequence { shadowOf(ctx).nextStartedActivity }.any { it.component?.className == PaymentActivity::class.java.name }
        }
    }
}
