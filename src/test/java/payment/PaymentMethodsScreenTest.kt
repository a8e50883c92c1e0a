/*
 * Checks PaymentActivity's loading screen in a hand-built Koin container instead of the app's. The
 * payment data layer uses real data sources over a Retrofit client pointed at PlatformServer,
 * while the other collaborators are dynamic proxies that answer by method name. startContainer
 * must run before the activity is built, and the teardown destroys the activity and idles before
 * it stops Koin and the server. The assertion reads the Compose semantics tree of the selector
 * fragment rather than views, looking for the credit card label and the payment_method_paypal
 * label.
 */
package payment

import android.os.Looper
import analytics4.Logger
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.payment.PaymentMethodUseCase
import app.payment.analytics.PaymentAnalyticsContract
import app.payment.analytics.PaymentAnalyticsPresenter
import app.payment.methods.PaymentMethodsPresenter
import app.payment.model.PaymentMethodDataSource
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.tracking.DrateZoAnalyticsTracker
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.ZalvoNoRepository
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import com.aldenor.payment.ui.PaymentActivity
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import network.DeviceIdentity
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import onboarding.OnboardingContract
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.common.PhoneNumberParser
import payment.PaymentMethodRepositoryImpl
import payment.zalvono.link.ZalvoNoEnabler
import retrofit2.Retrofit
import shared.SharedModule
import standin.platform.PlatformServer
import java.lang.reflect.Proxy
import app.navigation.di.routeResolver
import app.result.TierResult
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import payment.destination.PaymentNavigationMapper
import results.CarrierLookupResult
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.payment.state.LocalPaymentTypeMapper
import checkout.item.PaymentMethodSelectorFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import payment.selector.NewPaymentMethodSelectorViewModel

/**
 * The payment activity's loading screen: a rider with nothing to list gets the methods to add (listing, choosing and
 * deleting in the started app: PaymentMethodsRouteTest; a linked transit card's unlink: ZalvoNoUnlinkRouteTest).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Collects the third argument of every Tracker.track call.
     */
    private val events = mutableListOf<String>()

    /**
     * T is reified, so T::class.java names the interface the proxy implements. The answer gets the
     * method name and raw arguments, and its value is returned unchanged, so it has to fit the
     * called method's return type. Calls to methods inherited from Object, such as hashCode, also
     * reach the answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * The data sources below look up the Retrofit instance by the qualifier platform.api.retrofit,
     * so that name must match the binding.
     */
    private fun startContainer() {
        startKoin {
            androidContext(app)
            // The list's presenter, the payment data layer and the route mapper are bound here as paymentModule
            // binds them, with SharedModule (which paymentModule includes) and the router's module.
            modules(SharedModule.module, navigationModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    // Every request carries the token rider-1, which the TokenSource returns on
                    // each call.
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<DeviceIdentity> { object : DeviceIdentity { override val ipAddress: String? = null; override val deviceId: String? = "device-1" } }
                // A factory builds a new PaymentApiDataSource on each lookup, from the named
                // Retrofit plus the Moshi and DeviceIdentity singles resolved by type.
                factory { PaymentApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
                single { PaymentProviderApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
                factory { PaymentMethodDataSource(get(), get(), get()) }
                factory<PaymentMethodUseCase> { PaymentMethodRepositoryImpl(get(), get(), get()) }
                // One PaymentAnalyticsPresenter serves lookups of all three types: itself,
                // DrateZoAnalyticsTracker and PaymentAnalyticsContract.
                single { PaymentAnalyticsPresenter() } binds arrayOf(DrateZoAnalyticsTracker::class, PaymentAnalyticsContract::class)
                factory { PaymentMethodsPresenter(get(), get(), get(), get(), get(), get(), get()) }
                factory { LocalPaymentTypeMapper() }
                viewModel { NewPaymentMethodSelectorViewModel(get()) }
                single { ZalvoNoEnabler(get(), get()) }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single { PhoneNumberParser(androidContext()) }
                // Every location lookup answers DE, whatever method is called.
                single<LocationTextSource> { proxy { _, _ -> Single.just("DE") } }
                // isEnabled is false for every flag; any other flag method returns null.
                single<FeatureFlagUseCase> { proxy { name, _ -> if (name == "isEnabled") false else null } }
                routeResolver { PaymentNavigationMapper() }
                // The rider counts as authenticated; any other customer method returns null.
                single<CustomerUseCase> { proxy { name, _ -> if (name == "isAuthenticated") true else null } }
                // The transit card SDK's repositories: a card linked to one number, asked only with ZalvoNo on.
                single<LinkedPhoneNumberSource> { proxy { _, _ -> TierResult.Success(listOf(ZalvoNoLinkedPhoneNumber("+971", "501234567"))) } }
                // Builds its single result from the call's arguments: the second becomes the
                // number and the first the code. A call with fewer than two arguments fails.
                single<ZalvoNoRepository> { proxy { _, args -> listOf(CarrierLookupResult("7001", args!![1] as String, args[0] as String)) } }
                single<OnboardingContract> { proxy { name, _ -> if (name == "getOnboardingVisible") Observable.just(false) else null } }
                single<RegistrationTracker> { proxy { _, _ -> Unit } }
                // Records the event name passed as the third argument of track; every call returns
                // Unit.
                single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single<analytics4.ErrorLogger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
    }

    /**
     * The safe calls skip the teardown of the screen when the test ended before one was opened.
     */
    @After
    fun stop() {
        // The screen is destroyed and its last frames run before the container stops, so no later test waits on them.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
    }

    /**
     * Set by openPaymentActivity so stop can destroy the screen.
     */
    private var screen: org.robolectric.android.controller.ActivityController<PaymentActivity>? = null

    private fun openPaymentActivity(): PaymentActivity =
        Robolectric.buildActivity(PaymentActivity::class.java).also { screen = it }.setup().get()

    /**
     * Advances the looper clock in 16 ms steps with 20 ms sleeps, for up to ten seconds of wall
     * time. It drains the looper once more before the final assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // A frame's time, so the data bindings' frame callbacks run too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    /**
     * Gathers the text of every semantics node under the ComposeView's root, parents before
     * children. It reads the Compose root as the view's first child, and nodes without a Text
     * property add nothing.
     */
    private fun ComposeView.texts(): List<String> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all((getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }

    @Test
    fun withNoMethodTheLoadingScreenOpensTheMethodsToAdd() {
        startContainer()

        // Opened as the wallet opens it, for a rider with no payment method nor transit card.
        val activity = openPaymentActivity()
        // The newest PaymentMethodSelectorFragment's view as a ComposeView, or null until it
        // exists.
        val selector = { activity.supportFragmentManager.fragments.filterIsInstance<PaymentMethodSelectorFragment>().lastOrNull()?.view as ComposeView? }
        // The credit card label appearing shows the selector has rendered; the other label is
        // checked only after that.
        idleUntil { selector()?.texts()?.contains(app.getString(ResourceIds.paymentMethodCreditCard)) == true }
        assertTrue(app.getString(ResourceIds.payment_method_paypal) in selector()!!.texts())
    }
}
