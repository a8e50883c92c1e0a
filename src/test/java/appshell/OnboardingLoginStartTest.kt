/*
 * Starts the real TierApplication under Robolectric and follows the launcher activity to
 * onboarding and its login fragment. A class-wide PlatformServer is started first, and its address
 * is published as a system property for the Application to read. openLogin builds the launcher
 * activity, picks up the activity it started and builds that activity, then returns the login
 * fragment's view. The tests check the view's texts and buttons. They check that the email button
 * closes onboarding and that the Google button opens Google's sign-in. They also check that a
 * cancelled sign-in leaves the rider on the login screen with no Firebase user.
 */
package appshell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import com.aldenor.app.TierApplication
import startup3.AppInitializer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.google.firebase.auth.FirebaseAuth
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import com.aldenor.app.R
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import com.aldenor.legacy.ui.onboarding.login.LoginFragment
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer

/**
 * The manifest's Application starts Koin with all the modules, and the launcher sends a signed-out
 * user to onboarding, which opens on the login screen with its texts; the email button closes
 * onboarding, the Google button opens Google's sign-in, whose cancelled answer leaves the rider on the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class OnboardingLoginStartTest {
    /**
     * Robolectric's TierApplication, used for the package manager, strings and the record of
     * started activities.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    companion object {
        private lateinit var server: PlatformServer

        // Before the Application is created, which reads the address.
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Sets the system property to the server's base URL.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * The Application starts Koin for every test, so Koin is stopped after each one.
     */
    @After
    fun stop() {
        stopKoin()
    }

    private fun openLogin(): Pair<OnboardingActivity, View> {
        // Fails early if the Application did not start Koin with the AppInitializer definition.
        assertNotNull(GlobalContext.get().getOrNull<AppInitializer>())
        // The launcher intent comes from the manifest, so the test follows whichever activity the
        // manifest declares.
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        // Runs the work posted to the main looper, including the redirect to onboarding.
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the activity that the launcher started. The test expects onboarding because no
        // user is signed in.
        val next = shadowOf(ctx).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        // Builds onboarding from the exact intent the launcher sent.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's current child fragment is the start destination. The cast fails the test
        // if that is not LoginFragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return activity to (host.childFragmentManager.primaryNavigationFragment as LoginFragment).requireView()
    }

    /**
     * Returns only direct children. The cast throws if the view is not a ViewGroup.
     */
    private fun View.children() = (this as ViewGroup).let { v -> (0 until v.childCount).map { v.getChildAt(it) } }

    @Test
    fun onboardingOpensOnTheLoginScreenWithItsTexts() {
        val (activity, view) = openLogin()

        // Each text is read only after its view is checked to be visible.
        fun text(id: Int) = view.findViewById<TextView>(id).also { assertEquals(View.VISIBLE, it.visibility) }.text.toString()
        assertEquals(ctx.getString(R.string.login_title), text(R.id.title))
        assertEquals("Or use your phone number", text(R.id.termsLink))
        assertEquals("Read how we handle your data in our privacy policy.", text(R.id.privacyLink))
        // single() also asserts that the screen has exactly one primary button, the Google one.
        assertEquals(ctx.getString(R.string.login_google), view.children().filterIsInstance<OctopusButtonPrimary>().single().text)
        // The email button is the last secondary button on the screen.
        val email = view.children().filterIsInstance<OctopusButtonSecondary>().last()
        assertEquals(ctx.getString(R.string.login_email), email.text)

        // The email choice closes onboarding.
        email.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theGoogleButtonOpensGoogleSignIn() {
        val (activity, view) = openLogin()
        // Holds the sign-in request so the cancelled result can be sent back for the same intent.
        lateinit var google: org.robolectric.shadows.ShadowActivity.IntentForResult
        // Clicking the Google button starts Google's sign-in activity and waits for its result.
        view.children().filterIsInstance<OctopusButtonPrimary>().single().callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            shadowOf(activity).nextStartedActivityForResult.also { google = it }.intent.component!!.className
        )

        // Google's sign-in is a stand-in that comes back cancelled: the rider stays signed out on the login screen.
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null)
        // Runs the result handling that the cancelled answer posts.
        shadowOf(Looper.getMainLooper()).idle()
        // After the cancel, onboarding stays open and the Google button is still there to try
        // again.
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, view.children().filterIsInstance<OctopusButtonPrimary>().single().visibility)
        // No Firebase user was created.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
