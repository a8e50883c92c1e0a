/*
 * Boots Koin with the auth, deep link and onboarding modules plus bindings whose proxies answer
 * null. It starts SplashActivity with no one signed in and follows the recorded intent to
 * OnboardingActivity, whose nav host must show LoginFragment. openLogin performs that path and
 * returns the activity with the login view, and each test starts from it. One test reads the
 * visible texts of the title, the phone number link and the privacy link. The other clicks the
 * phone number link's span and expects onboarding to finish while the registration activity
 * starts.
 */
package onboarding

import analytics4.Logger
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.customer.CustomerUseCase
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import appversion.AppVersionInfo
import auth.authModule
import com.aldenor.app.R
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import com.aldenor.legacy.ui.onboarding.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import deeplink.deepLinkModule
import experiments.OptimizelyExperimentTracker
import ok.Tracker
import onboarding.onboardingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import startup3.AppInfoProvider
import java.lang.reflect.Proxy

/** From the launcher with no one signed in: the splash opens onboarding, whose first screen is the login screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingLoginTest {
    /**
     * The Robolectric application; its shadow records each activity started.
     */
    private val app = RuntimeEnvironment.getApplication()

    // What module files still out of the build bind in the app (the analytics sinks, the customer
    // service, the router and Google's sign-in options): here they answer nothing.
    private inline fun <reified T> silent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun startContainer() {
        // Started before each test and stopped after it, so every test gets a fresh container.
        startKoin {
            androidContext(app)
            modules(authModule, deepLinkModule, onboardingModule, module {
                single { ResourceProvider(androidContext()) }
                factory<AppVersionInfo> { AppInfoProvider(get()) }
                single<Logger> { silent() }
                single<NavigationController> { silent() }
                single<CustomerUseCase> { silent() }
                single<AnalyticsTracker> { silent() }
                single<EventTracker> { silent() }
                single<Tracker> { silent() }
                single { OptimizelyExperimentTracker() }
                single { GoogleSignInOptions.DEFAULT_SIGN_IN }
            })
        }
    }

    @After
    fun stopContainer() = stopKoin()

    private fun openLogin(): Pair<OnboardingActivity, View> {
        // setup runs the splash through create, start and resume; idling the looper then lets any
        // posted start of onboarding happen.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        // The splash must have chosen OnboardingActivity. nextStartedActivity consumed that
        // intent, so later reads see only newer starts.
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primary navigation fragment is the screen currently shown by its graph.
        val login = host.childFragmentManager.primaryNavigationFragment
        assertTrue(login is LoginFragment)
        // The !! cannot throw here, because the is check above has already passed.
        return activity to login!!.requireView()
    }

    @Test
    fun theSplashOpensOnboardingOnTheLoginScreenWithItsTexts() {
        val (_, view) = openLogin()
        // Each read also asserts the view is VISIBLE, so a hidden view fails even when its text is
        // right.
        fun text(id: Int) = view.findViewById<TextView>(id).also { assertEquals(View.VISIBLE, it.visibility) }.text.toString()
        assertEquals(app.getString(R.string.login_title), text(R.id.title))
        // These two are compared with literal English text rather than resources, so a change to
        // those strings or a different locale breaks them.
        assertEquals("Or use your phone number", text(R.id.termsLink))
        assertEquals("Read how we handle your data in our privacy policy.", text(R.id.privacyLink))
    }

    @Test
    fun thePhoneNumberLinkClosesOnboardingForPhoneRegistration() {
        val (activity, view) = openLogin()
        val link = view.findViewById<TextView>(R.id.termsLink)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).first().onClick(link)
        shadowOf(Looper.getMainLooper()).idle()

        // The activity must be finishing, and the registration activity is then matched by its
        // class name string.
        assertTrue(activity.isFinishing)
        assertEquals(
            "com.aldenor.legacy.ui.registration.RegistrationActivity",
            shadowOf(app).nextStartedActivity.component!!.className
        )
    }
}
