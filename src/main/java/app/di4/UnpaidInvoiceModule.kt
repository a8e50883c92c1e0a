/*
 * Registers the unpaid-invoice feature with Koin, from the eagerly built route resolver down to
 * the screens' view models and support presenter. Data flows from the Retrofit-backed
 * UnpaidInvoiceDataSource and the shared InvoiceBuffer into UnpaidInvoiceRepository, then into
 * UnpaidInvoiceUseCase, which every view model and the presenter receive. Only the route resolver
 * and the buffer are singletons; every other definition is rebuilt on each lookup. Moshi,
 * SchedulerProvider, NavigationController and the other injected types must be defined by modules
 * loaded alongside this one.
 */
package app.di4

import app.payment.unpaid.UnpaidInvoiceRepository
import app.payment.unpaid.UnpaidInvoiceUseCase
import app.payment.unpaid.PaymentRetryTracker
import app.invoice.InvoiceBuffer
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.idling.IdlingResourceManager
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.ui.invoice.ActionViewModel
import app.pricing.format.PriceFormatter
import customersuccess.CustomerSuccessSource
import deeplink.DeepLinkRepository
import support2.CustomerSupportPresenter
import billing.invoice.InvoiceRemoteDataSource
import billing.invoice.RouteResolverHolder
import app.payment.PaymentMethodUseCase
import com.aldenor.unpaidinvoice.data.UnpaidInvoiceDataSource
import com.aldenor.unpaidinvoice.presentation.checkout.CheckoutViewModel
import com.aldenor.unpaidinvoice.presentation.list.UnpaidInvoiceListViewModel
import com.squareup.moshi.Moshi
import app.ride.nav.Trigger
import app.ride.nav.RideNavigator
import app.camera4.AnalyticsScreen
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import intercom.IntercomHelper
import intercom.IntercomTrackerContract

val unpaidInvoiceKoinModule: Module = module {
    // The module creates its own holder; the receiver of unpaidInvoiceModule() is not used.
    val routeResolverHolder = RouteResolverHolder()

    // createdAtStart makes Koin build this when it starts, so an unqualified DestinationListener
    // must already be defined elsewhere or startup fails; the qualifier keeps this binding apart
    // from that one.
    single<DestinationListener>(qualifier = named("UnpaidInvoiceRouteResolver"), createdAtStart = true) {
        routeResolverHolder.configureRouteResolver(get<DestinationListener>())
    }
    // Being a single, this one buffer is handed to every UnpaidInvoiceRepository, even though the
    // repositories themselves are factories.
    single { InvoiceBuffer() }

    // Lookups of Trigger also create a fresh InvoiceRemoteDataSource each time.
    factory { InvoiceRemoteDataSource(get()) } bind Trigger::class
    // Retrofit is looked up by the "platform.api.retrofit" qualifier, so an unqualified Retrofit
    // definition would not satisfy it.
    factory {
        UnpaidInvoiceDataSource(
            get<Moshi>(),
            get<PriceFormatter>(),
            get<SchedulerProvider>(),
            get<Retrofit>(named("platform.api.retrofit")),
        )
    }

    factory { UnpaidInvoiceRepository(get<InvoiceBuffer>(), get<UnpaidInvoiceDataSource>()) }

    // As a factory, CheckoutViewModel and UnpaidInvoiceListViewModel each get their own tracker;
    // no instance is shared between them.
    factory { PaymentRetryTracker() } binds arrayOf(AnalyticsScreen::class, RideNavigator::class)

    factory { UnpaidInvoiceUseCase(get<UnpaidInvoiceRepository>()) }

    // Binding to BaseViewModel lets getAll<BaseViewModel>() collect all four definitions below.
    factory {
        CheckoutViewModel(
            get<UnpaidInvoiceUseCase>(),
            get<PaymentRetryTracker>(),
            get<PaymentMethodUseCase>(),
            get<IdlingResourceManager>(),
            get<IntercomHelper>(),
            get<IntercomTrackerContract>(),
            get<NavigationController>(),
            get<SchedulerProvider>(),
        )
    } bind BaseViewModel::class

    factory {
        UnpaidInvoiceListViewModel(
            get<UnpaidInvoiceUseCase>(),
            get<DeepLinkRepository>(),
            get<ResourceProvider>(),
            get<IdlingResourceManager>(),
            get<NavigationController>(),
            get<PaymentRetryTracker>(),
        )
    } bind BaseViewModel::class

    factory {
        ActionViewModel(
            get<UnpaidInvoiceUseCase>(),
            get<ResourceProvider>(),
            get<IdlingResourceManager>(),
            get<NavigationController>(),
        )
    } bind BaseViewModel::class

    factory {
        CustomerSupportPresenter(
            get<CustomerSuccessSource>(),
            get<UnpaidInvoiceUseCase>(),
            get<IntercomHelper>(),
            get<IntercomTrackerContract>(),
            get<NavigationController>(),
        )
    } bind BaseViewModel::class
}

/**
 * Returns the same module object on every call, whatever holder it is called on.
 */
fun RouteResolverHolder.unpaidInvoiceModule(): Module = unpaidInvoiceKoinModule
