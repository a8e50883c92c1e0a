/*
 * Starts from the activity the package's launch intent names and follows the intents that each
 * screen starts, first to OnboardingActivity and then to RegistrationActivity. Robolectric only
 * records started intents, so the test builds each activity itself from the recorded one. Location
 * is granted and a location saved before the registration activity is built. The test then polls
 * until the phone entry is shown, and checks the account events sent meanwhile and the destination
 * below it on the back stack.
 */
package onboarding

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.app.ui.registration.phoneenter.PhoneEnterFragment
import androidx.navigation.fragment.NavHostFragment
import com.aldenor.shell.model.UserLocation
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
 * From the start: the login screen's phone link opens the registration activity, which shows its
 * loading screen and, for a rider not signed in once the location's country is known, goes on to
 * the phone entry screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RegistrationStartTest {
    /**
     * Used for strings, the launch intent, permission grants and the application's list of started
     * intents.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Set before any test runs, so the app's network code reads this server's URL; stopped
            // once after the class.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Stays null if the test fails before building the registration activity, which is why stop
     * uses a ?. chain.
     */
    private var opened: org.robolectric.android.controller.ActivityController<RegistrationActivity>? = null

    // The registration screen listens to the process-wide account events: it is not left open to the next tests.
    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        stopKoin()
    }

    @Test
    fun thePhoneLinkOpensRegistrationWhichAsksForThePhoneNumber() {
        // The launcher class is taken from the manifest's launch intent and loaded by name.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The login screen is the nav host's primary fragment.
        val login = onboarding.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val link = login.findViewById<TextView>(R.id.termsLink)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).first().onClick(link)
        shadowOf(Looper.getMainLooper()).idle()
        // The next recorded intent must open RegistrationActivity, and the registration activity
        // is built from that same intent.
        val next = shadowOf(ctx).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, next.component!!.className)

        // The device's location: granted, and a place picked by hand (the fake location).
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        // Subscribed before the registration activity is built, so every account event it sends is
        // captured.
        val events = RideEventBus.events.test()

        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, next).setup().also { opened = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val deadline = System.currentTimeMillis() + 10_000
        // Both conditions must hold: the primary fragment must be the phone entry, and its view
        // must be shown; isShown stays false until the view is attached and visible. The limit is
        // 10 s of wall time.
        while (host.childFragmentManager.primaryNavigationFragment?.view?.isShown != true ||
            host.childFragmentManager.primaryNavigationFragment !is PhoneEnterFragment) {
            assertTrue("waited for the phone entry", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one account event, Shown, was sent by the time the phone entry appears.
        assertEquals(listOf(AccountState.Shown), events.values())
        // The loading step came first: the phone entry opened from it.
        assertEquals(R.id.loadingFragment, host.navController.previousBackStackEntry!!.destination.id)
    }
}
