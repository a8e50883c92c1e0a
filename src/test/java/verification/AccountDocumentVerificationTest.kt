/*
 * Opens the account menu through the real account-settings and document-verification Koin modules,
 * with fakes standing in for everything around them. The test resolves AccountDestination through
 * NavigatorImpl's destinations, launches that activity and takes the menu screen from its nav
 * host. It then invokes the licence entry. The fake NavigationController appends each `navigateTo`
 * target to `opened`. The single recorded destination is then checked for its document type, its
 * screen route and a listener in its Koin scope.
 */
package verification

import account3.AccountDestination
import accountsettings.AccountAndSettingsFragment
import accountsettings.di.accountSettingsModule
import app.menu.MenuItem
import app.resources.ResourceIds
import analytics4.ErrorLogger
import analytics4.Logger
import app.customer.CustomerUseCase
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.result.SharedPreferencesManager
import app.schedulers.SchedulerProvider
import app.verification3.VerificationNavigator
import app.visibility.VisibilityListener
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.aldenor.documentverification.ui.DocumentVerificationActivity
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.navigation.internal.NavigatorImpl
import contract.LegacyContract
import deeplink.DeepLinkRepository
import documentverification.DocumentVerificationListener
import documentverification.di.DocumentVerificationModule
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import routes.RouteTag
import routes.ScreenRoute
import vehicle.VehicleRepository
import verification.DocumentVerificationDestination

/** The account menu's licence entry, shown while document verification is available, opens the verification in the menu's scope. */
@RunWith(RobolectricTestRunner::class)
class AccountDocumentVerificationTest {
    /**
     * Every call on the proxy goes to `answer` with the method name and its arguments, and the
     * answer is returned unchanged. The answer's type must therefore suit every method the code
     * under test calls.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Holds the routes in the order the app asks to navigate to them. The test expects exactly
     * one.
     */
    private val opened = mutableListOf<RouteTag>()

    /**
     * Koin starts when the instance is built, so each test gets a fresh global context, and
     * `tearDown` stops it.
     */
    private val koin = startKoin {
        modules(DocumentVerificationModule, accountSettingsModule, module {
            single<DestinationListener> { NavigatorImpl() }
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            // Records the first argument of each `navigateTo` and does nothing else.
            single<NavigationController> { fake { name, args -> if (name == "navigateTo") opened += args!![0] as RouteTag; null } }
            single<VisibilityListener> { fake { _, _ -> null } }
            single<ok.Tracker> { fake { _, _ -> null } }
            single<CustomerUseCase> {
                // Any method other than the two named ones throws IllegalStateException, so an
                // unexpected call on the customer use case fails the test loudly.
                fake { name, _ ->
                    when (name) {
                        "isAuthenticated" -> true
                        "getCustomer" -> null
                        else -> error(name)
                    }
                }
            }
            single { DeepLinkRepository(fake<SharedPreferencesManager> { _, _ -> false }) }
            // Every method answers a Boolean, true only for `isAvailable`, so only
            // boolean-returning methods can be used through this fake.
            single<VehicleRepository> { fake { name, _ -> name == "isAvailable" } }
            single<LegacyContract> { fake { _, _ -> false } }
            single<featureflags.FeatureFlagsProvider> { fake { _, _ -> Unit } }
            // `trampoline` runs each scheduled task at once on the calling thread, so Rx chains in
            // the menu finish before the next test line.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theLicenceEntryOpensTheVerificationInTheMenusScope() {
        // `firstNotNullOf` throws NoSuchElementException if no registered destination resolves
        // AccountDestination.
        val route = koin.get<DestinationListener>().getDestinations()
            .firstNotNullOf { it.resolve(AccountDestination()) } as ScreenRoute
        val activity = Robolectric.buildActivity(route.activityClass).setup().get() as FragmentActivity
        ShadowLooper.idleMainLooper()
        // `single()` requires the activity to hold exactly one fragment, which must be the nav
        // host.
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val menu = (host.childFragmentManager.primaryNavigationFragment as AccountAndSettingsFragment).getScreen()
        // The licence entry's row click runs the entry's refreshItems.
        menu.listItems.map { (it as MenuItem.NavigationMenuItem).navigationItem }
            .single { it.nameId == ResourceIds.profile }.refreshItems()

        // `single()` fails if the licence entry asked for no navigation or for more than one.
        val destination = opened.single() as DocumentVerificationDestination
        assertEquals(DocumentType.DRIVERS_LICENSE, destination.config.documentType)
        val verification = VerificationNavigator.resolve(destination) as ScreenRoute
        assertEquals(DocumentVerificationActivity::class.java, verification.activityClass)
        // The verification tells its end to the listener of the scope the menu opened.
        assertNotNull(koin.getScope(destination.scopeId).get<DocumentVerificationListener>())
    }
}
