/*
 * Builds an isolated Koin graph from pelnoDorKoinModule plus three extra singles, passes the
 * resolved presenter to ZalvoNoLinker, and calls initialize once. The enabler it gets answers true
 * for both the flag check and the sign-in check. The check then reads the Transit SDK's global
 * configuration, so the content provider must be registered before initialize runs.
 */
package transitcard

import app.customer.CustomerUseCase
import app.di4.pelnoDorKoinModule
import app.payment.PaymentMethodUseCase
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProviderImpl
import appversion.AppVersionInfo
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.context.TransitContentProvider
import crashtracking.CrashTrackerWrapper
import featureflags.FeatureFlagUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.zalvono.link.ZalvoNoEnabler
import payment.zalvono.link.ZalvoNoLinker
import java.lang.reflect.Proxy

/** At start the transit card SDK is set up, through the presenter the payment module binds, when ZalvoNo is on. */
@RunWith(RobolectricTestRunner::class)
class ZalvoNoStartTest {
    /**
     * Builds a JDK dynamic proxy for interface T whose every call returns answer(method name) and
     * ignores the arguments. If the answer is null for a method with a primitive return type, that
     * call throws NullPointerException.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun transitSdkIsSetUpWhenZalvoNoIsOn() {
        // Installed first, before the content provider and the Koin graph are set up.
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(TransitContentProvider::class.java)
        // koinApplication is not registered in the global context, so this test needs no stopKoin.
        // koin.get() below resolves the linker's first parameter from this graph.
        val koin = koinApplication {
            modules(pelnoDorKoinModule, module {
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
                single<AppVersionInfo> { proxy { if (it == "isDebug") false else null } }
                single { CrashTrackerWrapper() }
            })
        }.koin
        val customer = proxy<CustomerUseCase> { if (it == "isAuthenticated") true else null }
        val enabler = ZalvoNoEnabler(proxy<FeatureFlagUseCase> { if (it == "isEnabled") true else null }, customer)
        ZalvoNoLinker(koin.get(), enabler, proxy<PaymentMethodUseCase> { null }, customer, SchedulerProviderImpl())
            .initialize()
        // A null configuration also fails here, since the expected value is a non-null string.
        assertEquals("YOUR_APP_ID", Transit.getTransitConfiguration()?.appID)
    }
}
