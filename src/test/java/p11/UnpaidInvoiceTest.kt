package p11

import android.content.Context
import android.os.Looper
import app.config3.RetrofitConfig
import app.di4.unpaidInvoiceModule
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.payment.PaymentMethodUseCase
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import billing.invoice.RouteResolverHolder
import com.aldenor.unpaidinvoice.presentation.checkout.CheckoutViewModel
import com.aldenor.unpaidinvoice.presentation.list.UnpaidInvoiceListViewModel
import deeplink.DeepLinkRepository
import intercom.IntercomHelper
import intercom.IntercomTrackerContract
import io.reactivex.Maybe
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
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
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment3.PaymentDetail
import retrofit2.Retrofit
import standin.platform.PlatformServer
import unpaidinvoice.flow.PaymentState

/** Unpaid invoices: the list and the payment retry, through the module KoinStarter loads, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnpaidInvoiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun startContainer() {
        startKoin {
            androidContext(app)
            modules(RouteResolverHolder().unpaidInvoiceModule(), navigationModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { PriceFormatter(androidContext(), Locale.US) }
                single { ResourceProvider(androidContext()) }
                single { IdlingResourceManager() }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("invoices", Context.MODE_PRIVATE), moshi) }
                single { DeepLinkRepository(get()) }
                // The rider pays with a card; the support chat has no unread messages.
                single<PaymentMethodUseCase> {
                    proxy { name, _ -> if (name == "findFirstAvailablePaymentMethod") Maybe.just(PaymentDetail("pm-1", "Visa 4242", PaymentDetail.Brand.Visa, true)) else null }
                }
                single<IntercomHelper> { proxy { name, _ -> if (name == "hasUnreadMessages" || name == "isFeatureEnabled") false else Unit } }
                single<IntercomTrackerContract> { proxy { _, _ -> Unit } }
                single<Tracker> { proxy { _, _ -> Unit } }
                single<analytics4.Logger> { proxy { _, _ -> Unit } }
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theUnpaidInvoicesAreListedLargestFirstAndADeepLinkedOneOpens() {
        server.addUnpaidInvoice("inv-1", "2026-11-02T10:00:00.000Z", "4.50", "EUR")
        server.addUnpaidInvoice("inv-2", "2026-11-20T18:30:00.000Z", "12.00", "EUR")
        startContainer()
        GlobalContext.get().get<DeepLinkRepository>().unpaidInvoiceId = "inv-1"
        val viewModel = GlobalContext.get().get<UnpaidInvoiceListViewModel>()
        val events = mutableListOf<Any>()
        viewModel.navigationEvents.subscribe { events += it }

        viewModel.onViewResumed()
        idleUntil { viewModel.listSubjects.invoices.value!!.isNotEmpty() && !viewModel.isLoading }

        val invoices = viewModel.listSubjects.invoices.value!!
        assertEquals(listOf("inv-2", "inv-1"), invoices.map { it.id })
        assertEquals(listOf("€12", "€4.50"), invoices.map { it.costWithCurrency })
        assertEquals("Unpaid invoices: 2", viewModel.title)
        assertTrue(viewModel.hasMultipleInvoices)
        // The invoice the deep link named opens once, and the link is used up.
        assertEquals(listOf("inv-1"), events.map { (it as PaymentState.InvoiceRequested).invoiceId })
        assertEquals(null, GlobalContext.get().get<DeepLinkRepository>().unpaidInvoiceId)
    }

    @Test
    fun aRefusedRetryShowsAnErrorAndAnAcceptedOnePaysTheInvoice() {
        server.addUnpaidInvoice("inv-1", "2026-11-02T10:00:00.000Z", "4.50", "EUR")
        startContainer()
        val checkout = GlobalContext.get().get<CheckoutViewModel>()
        val events = mutableListOf<Any>()
        val errors = mutableListOf<CheckoutViewModel.CheckoutError>()
        checkout.navigationEvents.subscribe { events += it }
        checkout.checkoutErrorSubject.subscribe { errors += it }
        checkout.onViewResumed()
        checkout.invoiceIdSubject.accept("inv-1")
        idleUntil { checkout.cost.isNotEmpty() && checkout.paymentMethodComponent.isPaymentDetailSelected() }
        assertEquals("€4.50", checkout.cost)

        // The payment provider refuses: the generic error, and the invoice is still unpaid.
        checkout.payUnpaidInvoice()
        idleUntil { errors.isNotEmpty() }
        assertEquals(1, errors.size)
        assertEquals(false, errors[0].contactSupport)
        assertTrue(events.isEmpty())

        server.invoices.acceptsRetries = true
        checkout.payUnpaidInvoice()
        idleUntil { events.isNotEmpty() }
        assertEquals("inv-1", (events.single() as PaymentState.InvoiceSelected).invoiceId)
        assertEquals(false, checkout.isLoading)
    }
}
