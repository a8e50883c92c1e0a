/*
 * Boots Koin with the internal settings module from RouteConfigurer plus bindings backed by
 * proxies, resolves the route the named DestinationListener gives for DefaultProvider, launches
 * that route's activity under Robolectric and drives it by tapping views found by their label
 * text. setUp must run first because the test reads the koin field it assigns. tearDown stops the
 * global Koin so the next test can start it again. The clipboard check depends on the customer
 * returned by the CustomerUseCase proxy, whose id is the expected clip text.
 */
package onboarding

import android.content.ClipboardManager
import android.content.Context
import app.customer.CustomerUseCase
import com.aldenor.app.R
import app.di4.internalSettingsModule
import app.dialog.DefaultProvider
import app.ids.RouteConfigurer
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.rental.RentalService
import app.result.UStore
import appversion.AppVersionInfo
import com.aldenor.shell.model.Customer
import com.aldenor.shell.navigation.internal.NavigatorImpl
import fakelocationapi.FakeLocationDataSource
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import routes.ScreenRoute

/** The route RouteConfigurer adds opens the internal settings: a tapped id is copied, the footer starts the design-system demo (shown in designsystem.DesignSystemDemoTest). */
@RunWith(RobolectricTestRunner::class)
class InternalSettingsScreenTest {
    /**
     * Builds a JDK dynamic proxy of interface T whose every call is answered by passing only the
     * method name to answer. Arguments are ignored, so one answer serves all overloads. T must be
     * an interface, because Proxy cannot implement classes.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Assigned in setUp from the started Koin application; the test resolves its named listener
     * from it.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // A preferences file on the Robolectric application backs the UStore bound as
        // SharedPreferencesManager.
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("internal-settings-screen", Context.MODE_PRIVATE)
        // Its first argument, fb-42, is the id the test later expects to find on the clipboard.
        val customer = Customer("fb-42", "Ada", "Lovelace", null, "ada@example.org", emptyList(), null, null, null, null, true, null)
        koin = startKoin {
            modules(RouteConfigurer().internalSettingsModule(), module {
                single<DestinationListener> { NavigatorImpl() }
                single<app.result.SharedPreferencesManager> { UStore(preferences, MoshiFactory.createMoshi()) }
                // getCustomer returns the customer above; every other method answers null.
                single<CustomerUseCase> { fake { if (it == "getCustomer") customer else null } }
                // Each method answers whether its own name is isForced, so isForced gives true and
                // the rest give false.
                single<AppVersionInfo> { fake { it == "isForced" } }
                single<FeatureFlagUseCase> { fake { null } }
                single<RentalService> { fake { null } }
                single<FakeLocationDataSource> { fake { false } }
                single<TokenSource> { fake { null } }
                // Built by Koin from whatever get() resolves among the bindings above.
                single { featureflags.FeatureFlagRepository(get()) }
            })
        }.koin
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theDefaultRouteOpensInternalSettingsWhereTheIdIsCopiedAndTheDemoOpens() {
        // The listener bound under this qualifier comes from internalSettingsModule, not from the
        // unqualified NavigatorImpl single.
        val listener = koin.get<DestinationListener>(named("InternalSettingsRouteResolver"))
        // firstNotNullOf takes the first destination whose resolve gives non-null for
        // DefaultProvider and throws NoSuchElementException if none does. The cast fails unless
        // that result is a ScreenRoute.
        val route = listener.getDestinations().firstNotNullOf { it.resolve(DefaultProvider) } as ScreenRoute

        val activity = Robolectric.buildActivity(route.activityClass).setup().get()
        // Runs posted main-looper work so the screen's views exist before they are searched.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // Collects every view whose text matches the string resource and clicks the first. If none
        // matches, first() throws and the test fails.
        fun tap(label: Int) = ArrayList<android.view.View>().also {
            root.findViewsWithText(it, activity.getString(label), android.view.View.FIND_VIEWS_WITH_TEXT)
        }.first().performClick()

        tap(R.string.internal_settings_firebase_id)
        // Drains the main looper so work posted by the click has run before the clipboard is read.
        ShadowLooper.idleMainLooper()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("fb-42", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(R.string.internal_settings_design_system)
        // nextStartedActivity consumes the intent the footer click recorded. It is null if the
        // click started nothing, and the !! below then throws.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.aldenor.octopus.demo.OctopusDemoActivity", intent.component!!.className)

    }
}
