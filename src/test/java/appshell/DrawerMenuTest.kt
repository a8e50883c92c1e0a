/*
 * Checks the drawer menu that DrawerMenuPresenter builds from clipboardModule, for both a
 * signed-in and a signed-out rider. Before each test, Koin starts with clipboardModule and a test
 * module. That module supplies real preferences, feature flags and resources, and uses reflection
 * proxies for the collaborators whose answers the tests steer. The proxies write tracked event
 * names into events and navigation targets into routes. They also read signedIn, so a test sets
 * what it needs before it calls menu(). Each test then reads the presenter's state, clicks items
 * on it and checks what was recorded.
 */
package appshell

import android.content.ClipboardManager
import android.content.Context
import app.di4.clipboardModule
import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.pricing.api.ScreenActions
import app.rental.VehicleRepository
import app.rentalstatus.RentalStatusSource
import app.resources2.ResourceProvider
import app.moshi.MoshiFactory
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.wallet.WalletDrawerWidgetSource
import com.aldenor.app.R
import com.aldenor.shell.model.WalletDrawerWidgetState
import contentcards.ContentCardCounter
import drawer.DrawerMenuPresenter
import drawer.DrawerMenuState.DrawerMenuWithContent
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import app.help.RenmeTorDestination
import ok.Tracker
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The drawer menu as the clipboard module builds it: the sections for a rider, and where their clicks lead. */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest {
    /**
     * Robolectric's application, which serves as the Koin Android context and as the source of
     * preferences, strings and the clipboard service.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Event names passed to Tracker.track, in call order. The tests compare this whole list, so
     * any extra tracking call changes the expected list.
     */
    private val events = mutableListOf<String>()
    /**
     * First argument of each NavigationController.navigateTo call, in call order.
     */
    private val routes = mutableListOf<Any?>()
    /**
     * Read on every isAuthenticated call, so a test only has to set it before menu() creates the
     * presenter.
     */
    private var signedIn = true

    /**
     * Builds a java.lang.reflect.Proxy for interface T that passes each call's method name and
     * arguments to answer. If answer returns null, the proxy falls back to a default. That
     * fallback is needed because a proxy that returns null for a primitive return type throws
     * NullPointerException.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: when (method.returnType) {
                // A primitive boolean return becomes false, so a proxy with no answer reads as
                // "no" rather than failing.
                java.lang.Boolean.TYPE -> false
                // A primitive int return becomes 0.
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    /**
     * Set anew by start() before every test. stop() clears it again, because Koin refuses a second
     * startKoin while one is still running.
     */
    private lateinit var koin: Koin

    @Before
    fun start() {
        koin = startKoin {
        androidContext(app)
        // The test module's definitions supply the dependencies that clipboardModule's presenter
        // resolves.
        modules(clipboardModule, module {
            single<SharedPreferencesManager> {
                UStore(app.getSharedPreferences("drawer", Context.MODE_PRIVATE), MoshiFactory.createMoshi())
            }
            // One FeatureFlagRepository instance serves lookups by its own type and by
            // FeatureFlagUseCase.
            single { FeatureFlagRepository(get()) } bind FeatureFlagUseCase::class
            // Trampoline schedulers run Rx work on the calling thread, so state is settled by the
            // time a call returns.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            // Keeps the third track argument as the event name and answers every other Tracker
            // method with its default.
            single<Tracker> { fake { name, args -> if (name == "track") events.add(args!![2] as String) else null } }
            single { ResourceProvider(app) }
            // isAuthenticated follows signedIn, and getName gives "Alex", which the signed-in
            // header shows.
            single<CustomerUseCase> { fake { name, _ -> when (name) { "isAuthenticated" -> signedIn; "getName" -> "Alex"; else -> null } } }
            // Records each navigation target so clicks can be checked against routes.
            single<NavigationController> { fake { name, args -> if (name == "navigateTo") routes.add(args!![0]) else null } }
            // These two values make up the copied version text, "4.2 (420)".
            single<appversion.AppVersionInfo> { fake { name, _ -> when (name) { "getVersionName" -> "4.2"; "getBuildNumber" -> "420"; else -> null } } }
            // Every method of this source answers WalletDrawerWidgetState.Empty, whatever its
            // arguments.
            single<WalletDrawerWidgetSource> { fake { _, _ -> WalletDrawerWidgetState.Empty } }
            single<RentalStatusSource> { fake() }
            single { ContentCardCounter(app) }
            single<ScreenActions> { fake() }
            single<VehicleRepository> { fake() }
            // Unread messages are reported. The help item's attention mark, asserted below, is
            // checked under this answer.
            single<intercom.IntercomHelper> { fake { name, _ -> if (name == "hasUnreadMessages") true else null } }
            single<analytics4.RideTrackingListener> { fake() }
            single { IdlingResourceManager() }
            single<usecase.RiderReBalanceUseCase> { fake() }
            // Every method answers Single.just(true), which reports stats as available.
            single<pririnix.StatsAvailabilityProvider> { fake { _, _ -> Single.just(true) } }
            single { rider.stats.PririNixStore(get()) }
        })
        }.koin
    }

    @After
    fun stop() {
        // Lets the next test's startKoin succeed.
        stopKoin()
    }

    /**
     * Resolves the presenter, runs handleSectionClick under runBlocking and returns the resulting
     * state. The cast throws ClassCastException if the state is not DrawerMenuWithContent.
     * onSectionClick is the action that the signed-out test later sees run when the header is
     * clicked.
     */
    private fun menu(onSectionClick: () -> Unit = {}): DrawerMenuWithContent {
        val presenter = koin.get<DrawerMenuPresenter>()
        runBlocking { presenter.handleSectionClick(onSectionClick) }
        return presenter.state.value as DrawerMenuWithContent
    }

    @Test
    fun signedInRiderGetsAccountStatsAndHelp() {
        val menu = menu()

        assertEquals("Alex", menu.headerMenu.title)
        assertEquals(WalletDrawerWidgetState.Empty, menu.walletMenuSection.state)
        assertEquals(null, menu.walletBalanceMenuSection)
        val items = menu.navigationItemsSection.items
        // A signed-in rider gets exactly these three items, in this order: stats, help and logout.
        assertEquals(listOf(R.string.drawer_rider_stats, R.string.drawer_help, R.string.drawer_logout), items.map { it.nameId })
        // Item 0 is stats, which carries the new badge.
        assertTrue(items[0].isNewBadgeShown)
        assertTrue(items[1].isAttentionShown)
        // Building the menu alone tracks one event.
        assertEquals(listOf("Sidebar Viewed"), events)

        // Item 1 is help. Clicking it navigates and tracks one more event.
        items[1].onItemClicked()
        assertEquals(listOf<Any?>(RenmeTorDestination()), routes)
        assertEquals("Help and Safety Viewed", events.last())

        // The !! fails the test if the version section has no long-click action. The action
        // formats versionName and build number as "4.2 (420)" and puts that text on the system
        // clipboard.
        menu.appVersionMenuSection.onLongClick!!.invoke()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("4.2 (420)", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun signedOutHeaderStartsTheSignIn() {
        // From here on, isAuthenticated answers false, which switches the header and the item list
        // to their signed-out forms.
        signedIn = false
        var signIn = 0
        // Counts how often the section-click action passed into handleSectionClick runs.
        val menu = menu { signIn++ }

        // With no rider, the header shows the sign-in title string in place of a name.
        assertEquals(app.getString(R.string.drawer_sign_in_title), menu.headerMenu.title)
        // Stats and logout drop out, and only help is left.
        assertEquals(listOf(R.string.drawer_help), menu.navigationItemsSection.items.map { it.nameId })
        menu.headerMenu.onClick()
        // One header click runs the action exactly once.
        assertEquals(1, signIn)
    }
}
