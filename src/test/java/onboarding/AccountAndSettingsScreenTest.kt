/*
 * Starts Koin with the account settings module plus fakes, resolves the account route through the
 * registered destinations and launches the activity it names. It then checks the menu entries its
 * fragment builds. Most collaborators are reflection proxies made by fake, answering each call by
 * method name. CustomerUseCase reports an authenticated rider with a payment method and no
 * customer. The preferences behind DeepLinkRepository record every put into stored for the test to
 * inspect. All schedulers are trampoline, so Rx work runs synchronously on the calling thread.
 */
package onboarding

import account3.AccountDestination
import accountsettings.AccountAndSettingsFragment
import accountsettings.di.accountSettingsModule
import app.menu.MenuItem
import analytics4.ErrorLogger
import analytics4.Logger
import app.customer.CustomerUseCase
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.result.SharedPreferencesManager
import app.schedulers.SchedulerProvider
import app.visibility.VisibilityListener
import androidx.navigation.fragment.NavHostFragment
import com.aldenor.shell.navigation.internal.NavigatorImpl
import contract.LegacyContract
import deeplink.DeepLinkRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import routes.ScreenRoute
import vehicle.VehicleRepository

/** The account route of the account settings module opens the account menu, with the entries the rider's state allows. */
@RunWith(RobolectricTestRunner::class)
class AccountAndSettingsScreenTest {
    /**
     * Builds a dynamic proxy of interface T whose every method call is answered by
     * answer(methodName, args); a null answer for a method returning a primitive fails at that
     * call.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Values written through the fake preferences' put methods, keyed by preference key.
     */
    private val stored = mutableMapOf<String, Any?>()

    /**
     * Koin is started globally in the field initializer, so each test instance gets a fresh
     * context, and tearDown must stop it.
     */
    private val koin = startKoin {
        modules(accountSettingsModule, module {
            single<DestinationListener> { NavigatorImpl() }
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            single<NavigationController> { fake { _, _ -> null } }
            single<VisibilityListener> { fake { _, _ -> null } }
            single<ok.Tracker> { fake { _, _ -> null } }
            single<CustomerUseCase> {
                fake { name, _ ->
                    when (name) {
                        "isAuthenticated" -> true
                        "getCustomer" -> null
                        "getCustomerStatus" -> Single.just(CustomerUseCase.RegistrationStage.HasPaymentMethod)
                        else -> error(name)
                    }
                }
            }
            // The fake preferences store each put call's key and value, and answer false to every
            // call, reads included.
            single { DeepLinkRepository(fake<SharedPreferencesManager> { name, args -> if (name.startsWith("put")) stored[args!![0] as String] = args[1]; false }) }
            // These two fakes answer false to every call.
            single<VehicleRepository> { fake { _, _ -> false } }
            single<LegacyContract> { fake { _, _ -> false } }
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
    fun theAccountRouteOpensTheMenuWithTheEntriesForASignedInRider() {
        val route = koin.get<DestinationListener>().getDestinations()
            .firstNotNullOf { it.resolve(AccountDestination()) } as ScreenRoute
        assertEquals("AccountAndSettingsActivity", route.activityClass.simpleName)

        val activity = Robolectric.buildActivity(route.activityClass).setup().get()
        ShadowLooper.idleMainLooper()
        // The activity must hold exactly one fragment, a NavHostFragment, whose primary navigation
        // fragment is the menu.
        val host = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single() as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as AccountAndSettingsFragment
        // The cast fails the test if any list item is not a navigation menu item.
        val entries = fragment.getScreen().listItems.map { (it as MenuItem.NavigationMenuItem).navigationItem }
        // No customer yet, so the email counts as unverified and the requests entry asks for attention; no licence entry, no "my area".
        assertEquals(listOf("Requests", "Account info", "Attention", "Secondary action"), entries.map { activity.getString(it.nameId) })
        assertTrue(entries.first().isAttentionHighlighted)
        // The screen must have written false under account_details through DeepLinkRepository.
        assertTrue(stored["account_details"] == false)
    }
}
