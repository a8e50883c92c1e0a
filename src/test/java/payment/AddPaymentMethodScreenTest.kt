/*
 * Renders the onboarding host in Compose on its payment route inside a Robolectric activity and
 * checks the info card texts against the prices of a fixed pricing fake. Koin is started inside
 * the test with the router and payment modules and fakes for the rest. The texts are read by
 * walking the Compose semantics tree, polled until every expected line appears or fifty passes run
 * out. After the test, screens is closed and then Koin is stopped.
 */
package payment

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.customer.CustomerUseCase
import app.legacy.LegacyContract
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.onboarding.model.PricingInfo
import app.onboarding.usecase.GetCurrentZonePricingInfo
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import app.payment.di.paymentModule
import app.resources2.ResourceProvider
import androidx.navigation.compose.rememberNavController
import app.onboarding.model.OnboardingRoute
import app.payment.PaymentMethodUseCase
import app.schedulers.SchedulerProvider
import app.transit.bridge.TransitSdkFacade
import onboarding.navigation.OnboardingNavHost
import org.koin.compose.koinInject
import abtesting.AbTestingWrapper
import featureflags.FeatureFlagUseCase
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import testing.Screens

/** The add payment method screen, the onboarding's payment step (through PaymentContract), shows the info cards with the zone's prices. */
@RunWith(RobolectricTestRunner::class)
class AddPaymentMethodScreenTest {
    /**
     * The lambda sees only the method name, not the arguments; null answers work only for methods
     * with non-primitive return types.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The activity is opened through this, and it is closed in tearDown before Koin stops.
     */
    private val screens = Screens()

    @After
    fun tearDown() {
        screens.close()
        stopKoin()
    }

    @Test
    fun theInfoCardsCarryTheZonesPrices() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(navigationModule, paymentModule, module {
                // Emits false once and completes.
                single<VehicleSelectionStatusUseCase> { object : VehicleSelectionStatusUseCase { override fun execute() = flowOf(false) } }
                single<GetCurrentZonePricingInfo> {
                    object : GetCurrentZonePricingInfo {
                        /**
                         * Five price strings: the expected card lines use the first four, and the
                         * fifth appears in none of them.
                         */
                        override suspend fun execute() = PricingInfo("50,00 €", "1,00 €", "0,25 €", "5,00 €", "0,00 €")
                    }
                }
                single { ResourceProvider(app) }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                // Flags answer false for isEnabled and null for anything else.
                single<FeatureFlagUseCase> { fake { if (it == "isEnabled") false else null } }
                single<LegacyContract> { fake { null } }
                single<CustomerUseCase> { fake { null } }
                single<ok.Tracker> { fake { null } }
                // Every router call returns null.
                single<NavigationController> { fake { null } }
                single { AbTestingWrapper() }
                // What the contract's transit card set-up takes; the payment step calls none of it.
                single<TransitSdkFacade> { fake { null } }
                single<PaymentMethodUseCase> { fake { null } }
                single<SchedulerProvider> { fake { null } }
            })
        }
        val activity = screens.open(ComponentActivity::class.java).setup().get()
        // The onboarding's host on its payment route; its other steps are not shown.
        activity.setContent {
            // Every argument except the fourth, which koinInject takes from the container, is a
            // fake that answers null; the trailing lambda is empty.
            OnboardingNavHost(rememberNavController(), fake { null }, fake { null }, koinInject(), fake { null }, fake { null },
                fake { null }, fake { null }, OnboardingRoute.PAYMENT) {}
        }

        // The second card joins two of the prices, the other cards one each.
        val expected = listOf("Payment info first: 50,00 €", "Payment info second: 1,00 €, 0,25 €", "Payment info third: 5,00 €")
        var texts = emptyList<String>()
        // Up to 50 passes of a looper drain plus a 50 ms sleep, about 2.5 s in all; the return
        // ends the test as passed as soon as every expected line is present.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = texts(activity)
            if (texts.containsAll(expected)) return
            Thread.sleep(50)
        }
        // On failure, the last texts read go into the message.
        assertTrue(texts.toString(), texts.containsAll(expected))
    }

    private fun texts(activity: ComponentActivity): List<String> {
        // The content view's first child is the ComposeView that setContent created, and that
        // view's first child is the Compose root that exposes the semantics owner.
        val compose = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        // Lists a node and all its descendants depth-first, each parent before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Each node's Text property may hold several strings, which are flattened; nodes without
        // text add nothing.
        return all((compose.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }
}
