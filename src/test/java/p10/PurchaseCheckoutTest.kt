package p10

import analytics4.Logger
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PhoneNumberParser
import app.config3.RetrofitConfig
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.customer.CustomerUseCase
import app.flags.flagModule
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.payment.analytics.PaymentAnalyticsContract
import app.payment.analytics.PaymentAnalyticsPresenter
import app.payment.contract.PaymentContract
import app.payment.model.PaymentMethodDataSource
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.tracking.DrateZoAnalyticsTracker
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.ZalvoNoRepository
import checkout.PurchaseCheckoutRequest
import com.aldenor.app.R
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import com.aldenor.shell.model.Zone
import com.aldenor.walletbalance.presentation.WalletBalanceActivity
import di.modules.WalletDiModule
import domain.PaymentProviderUseCase
import featureflags.FeatureFlagUseCase
import intercom.IntercomHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import linkedcards.LinkedCardsProvider
import network.DeviceIdentity
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import onboarding.OnboardingContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payment.PaymentMethodRepositoryImpl
import payment.PreferredOneOffPaymentMethodUseCase
import retrofit2.Retrofit
import shared.SharedModule
import standin.platform.PlatformServer
import valmetro.module as valmeTroModule
import zone.ZoneDataSource
import zone.ZoneRepository
import zone.ZoneSelection

/**
 * The purchase checkout sheet as the top up screen opens it (PurchaseCheckoutRequest): the rider's
 * active payment method, another chosen in the selection dialog, and paying, which the platform
 * stand-in's payment provider declines.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCheckoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val events = mutableListOf<String>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun startContainer() {
        val zone = proxy<Zone> { name, _ -> when (name) { "getId" -> "MITTE"; "getParentId" -> "BERLIN"; else -> null } }
        startKoin {
            androidContext(app)
            // The wallet balance screen (which opens the checkout's scope), the checkout's module and
            // the payment data layer as PaymentMethodsScreenTest binds it.
            modules(WalletDiModule.module, valmeTroModule, SharedModule.module, navigationModule, flagModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<DeviceIdentity> { object : DeviceIdentity { override val ipAddress: String? = null; override val deviceId: String? = "device-1" } }
                factory { PaymentApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
                single { PaymentProviderApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
                factory { PaymentMethodDataSource(get(), get(), get()) }
                factory<PaymentMethodUseCase> { PaymentMethodRepositoryImpl(get(), get(), get()) }
                single { PaymentAnalyticsPresenter() } binds arrayOf(DrateZoAnalyticsTracker::class, PaymentAnalyticsContract::class)
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single { PhoneNumberParser(androidContext()) }
                single { PriceFormatter(androidContext(), Locale.US) }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("checkout", Context.MODE_PRIVATE), moshi) }
                single<ZoneDataSource> { proxy { _, _ -> Single.just(ZoneSelection.ZoneSelected.ZoneSelectedPrimary(zone)) } }
                single<ZoneRepository> { proxy { _, _ -> null } }
                single<LocationTextSource> { proxy { _, _ -> Single.just("DE") } }
                single<FeatureFlagUseCase> { proxy { name, _ -> if (name == "isEnabled") false else null } }
                single<CustomerUseCase> { proxy { name, _ -> if (name == "isAuthenticated") true else null } }
                // No transit card is linked, and no one-off method is preferred.
                single<LinkedCardsProvider> { proxy { _, _ -> Single.just(emptyList<Any>()) } }
                single<PreferredOneOffPaymentMethodUseCase> { proxy { name, _ -> if (name == "getPreferredMethodMaskedNumber") Single.just("") else Completable.complete() } }
                single<PaymentProviderUseCase> { proxy { _, _ -> null } }
                single<PaymentContract> { proxy { _, _ -> null } }
                single<LinkedPhoneNumberSource> { proxy { _, _ -> null } }
                single<ZalvoNoRepository> { proxy { _, _ -> null } }
                single<OnboardingContract> { proxy { name, _ -> if (name == "getOnboardingVisible") Observable.just(false) else null } }
                single<RegistrationTracker> { proxy { _, _ -> Unit } }
                single<IntercomHelper> { proxy { name, _ -> if (name == "hasUnreadMessages" || name == "isFeatureEnabled") false else Unit } }
                single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } }
                single<Logger> { proxy { _, _ -> Unit } }
                single<analytics4.ErrorLogger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    private fun <T> Single<T>.await(): T = test().also { o -> idleUntil { o.isTerminated } }.assertNoErrors().values().single()

    private fun Completable.await() { test().also { o -> idleUntil { o.isTerminated } }.assertNoErrors() }

    @Test
    fun theCheckoutShowsTheActiveMethodAnotherIsChosenAndThePaymentIsDeclined() {
        server.paymentMethods.acceptsNewMethods = true
        startContainer()
        val methods = GlobalContext.get().get<PaymentMethodUseCase>()
        methods.submitNonce("first", "DE").await()
        methods.submitNonce("second", "DE").await()

        val activity = Robolectric.buildActivity(WalletBalanceActivity::class.java).setup().get()
        // As the top up screen opens it for the top up chosen (TopUpBalanceViewModel.navigateToCheckout).
        GlobalContext.get().get<NavigationController>().navigateTo(PurchaseCheckoutRequest("top-up-100", "Pay €9.99"))
        val fragments = activity.supportFragmentManager
        val sheet = { fragments.findFragmentByTag("checkout.ui.CheckoutFragment")?.view }
        idleUntil { sheet()?.findViewById<View>(R.id.checkout_content)?.visibility == View.VISIBLE }
        val title = { sheet()!!.findViewById<TextView>(R.id.payment_method_title).text.toString() }
        val active = title()
        assertTrue(active.isNotEmpty())
        assertEquals("Pay €9.99", sheet()!!.findViewById<com.aldenor.octopus.widget.button.OctopusButtonPrimary>(R.id.checkout_button).text.toString())

        val before = methods.getPaymentDetails().await().single { it.active }.id
        // The payment method row opens the selection dialog, which lists both methods.
        sheet()!!.findViewById<View>(R.id.payment_method_container).performClick()
        val dialog = { fragments.findFragmentByTag("payment.selection.PaymentSelectDialog")?.view }
        idleUntil { dialog()?.findViewById<RecyclerView>(R.id.payment_methods_list)?.childCount == 2 }
        val rows = dialog()!!.findViewById<RecyclerView>(R.id.payment_methods_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        val other = rows.single { it.findViewById<View>(R.id.payment_method_check).visibility == View.GONE }
        val otherTitle = other.findViewById<TextView>(R.id.payment_method_title).text.toString()
        other.findViewById<TextView>(R.id.payment_method_title).performClick()

        // The dialog closes and the checkout shows the method chosen, now the active one on the platform.
        idleUntil { dialog() == null && title() == otherTitle }
        assertTrue(methods.getPaymentDetails().await().single { it.active }.id != before)

        // Paying places the order; the stand-in's payment provider declines it: the error dialog shows.
        sheet()!!.findViewById<View>(R.id.checkout_button).callOnClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.errorDialogTitle),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertTrue(sheet() != null)
    }
}
