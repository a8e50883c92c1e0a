/*
 * Builds the internal settings module in Koin with a real NavigatorImpl, a UStore on private
 * preferences, and reflective proxies for CustomerUseCase and AppVersionInfo. The proxies answer
 * from the test's mutable fields. The test changes those fields between calls on the FeatureFlags
 * binding and checks visibility and enablement. No customer, a verified address on another domain
 * or an unverified employer address keep it hidden, and a verified employer address shows and
 * enables it. The shake preference only disables it, and a required update hides it again.
 */
package onboarding

import android.content.Context
import app.customer.CustomerUseCase
import app.debugtools.DebugPreferences
import app.di4.internalSettingsModule
import app.dialog.FeatureFlags
import app.ids.RouteConfigurer
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.result.UStore
import appversion.AppVersionInfo
import com.aldenor.shell.model.Customer
import com.aldenor.shell.navigation.internal.NavigatorImpl
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Who may open the internal settings, as the internal settings module's access checker decides it. */
@RunWith(RobolectricTestRunner::class)
class InternalSettingsModuleTest {
    /**
     * Read by the proxy on every getCustomer call, so reassigning it changes the next answer
     * without rebuilding Koin.
     */
    private var customer: Customer? = null
    /**
     * Read by the proxy on every isUpdateRequired call.
     */
    private var updateRequired = false
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("internal-settings", Context.MODE_PRIVATE)

    private val koin = startKoin {
        modules(RouteConfigurer().internalSettingsModule(), module {
            single<DestinationListener> { NavigatorImpl() }
            single<app.result.SharedPreferencesManager> { UStore(preferences, MoshiFactory.createMoshi()) }
            single<CustomerUseCase> {
                // Any other method fails check with its name.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerUseCase::class.java)) { _, method, _ ->
                    check(method.name == "getCustomer") { method.name }
                    customer
                } as CustomerUseCase
            }
            single<AppVersionInfo> {
                // Only isUpdateRequired and isForced are answered, and isForced is always false;
                // any other method throws.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppVersionInfo::class.java)) { _, method, _ ->
                    when (method.name) {
                        "isUpdateRequired" -> updateRequired
                        "isForced" -> false
                        else -> error(method.name)
                    }
                } as AppVersionInfo
            }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    /**
     * Only the id, names, email and verified flag carry values; every other argument is null or
     * empty.
     */
    private fun customer(email: String, verified: Boolean) =
        Customer("c-1", "Ada", "Lovelace", null, email, emptyList(), null, null, null, null, verified, null)

    @Test
    fun onlyAVerifiedEmployeeOnACurrentAppSeesThemAndTheShakeSettingTurnsThemOff() {
        val access = koin.get<FeatureFlags>()
        // Hidden while no customer exists.
        assertFalse(access.isVisible())

        customer = customer("ada@example.org", verified = true)
        // A verified address on another domain stays hidden, as does an unverified employer
        // address below.
        assertFalse(access.isVisible())
        customer = customer("ada@employer.example", verified = false)
        assertFalse(access.isVisible())

        customer = customer("ada@employer.example", verified = true)
        assertTrue(access.isVisible())
        assertTrue(access.isEnabled())

        // Turning the shake setting off leaves visibility as it was but disables access.
        koin.get<DebugPreferences>().setShakeInternalSettings(false)
        assertTrue(access.isVisible())
        assertFalse(access.isEnabled())

        updateRequired = true
        // A required update hides it even for a verified employer address.
        assertFalse(access.isVisible())
    }
}
