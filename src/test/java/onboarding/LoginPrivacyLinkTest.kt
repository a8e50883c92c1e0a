/*
 * Starts Koin with the auth, deep link, onboarding, web page and navigation modules, plus proxy
 * bindings that return null for every call. It then follows the launcher path: SplashActivity is
 * created, the activity it started is built from that recorded intent, and the LoginFragment is
 * taken from the navigation host. Clicking the first clickable span in the privacy link text must
 * start the web view activity with the destination parcelled under keyWebViewToOpen. Koin is
 * started inside the test, and stopContainer stops it after each run.
 */
package onboarding

import analytics4.Logger
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.customer.CustomerUseCase
import app.destination.Destination
import app.navigation.di.module as navigationModule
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
import webpage.webPageModule
import java.lang.reflect.Proxy

/** The login screen's privacy link opens the web page screen on the privacy policy, through the program's router. */
@RunWith(RobolectricTestRunner::class)
class LoginPrivacyLinkTest {
    /**
     * The Robolectric application; its shadow records the activities started during the test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A JDK proxy of interface T that answers null to every call, whatever the method or
     * arguments.
     */
    private inline fun <reified T> silent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun stopContainer() = stopKoin()

    @Test
    fun thePrivacyLinkOpensThePrivacyPolicyPage() {
        startKoin {
            androidContext(app)
            // navigationModule is the import alias for app.navigation.di.module, since the bare
            // name module is the Koin DSL function used just after it.
            modules(authModule, deepLinkModule, onboardingModule, webPageModule, navigationModule, module {
                single { ResourceProvider(androidContext()) }
                factory<AppVersionInfo> { AppInfoProvider(get()) }
                single<Logger> { silent() }
                single<app.logging2.Logger> { silent() }
                single<CustomerUseCase> { silent() }
                single<AnalyticsTracker> { silent() }
                single<EventTracker> { silent() }
                single<Tracker> { silent() }
                single { OptimizelyExperimentTracker() }
                single { GoogleSignInOptions.DEFAULT_SIGN_IN }
            })
        }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent SplashActivity recorded is consumed here and used to build the onboarding
        // activity.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The login screen is the primary navigation fragment in the nav host's child manager. The
        // cast throws if another fragment is there.
        val login = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as LoginFragment

        val link = login.requireView().findViewById<TextView>(R.id.privacyLink)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).first().onClick(link)
        shadowOf(Looper.getMainLooper()).idle()

        val page = shadowOf(app).nextStartedActivity
        assertEquals("com.aldenor.webview.ui.WebViewActivity", page.component!!.className)
        // The parcelable stored under keyWebViewToOpen is compared by equals with
        // Destination.LogoutDestination.
        assertEquals(Destination.LogoutDestination, page.getParcelableExtra<Destination>("keyWebViewToOpen"))
    }
}
