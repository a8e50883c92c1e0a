package valmetro

import orderpayment.OrderRepository
import app.checkout2.ValmeTroStateHolder
import app.checkout2.ValmeTroUseCase
import checkoutroute.ValmeTroRoute
import checkout.PurchaseCheckoutResultSource
import checkoutsource.ValmeTroResultSource
import checkout.ui.ValmeTroAnalytics
import checkout.ui.ValmeTroViewModel
import com.aldenor.valmetro.data.api.ValmeTroApiDataSourceImpl
import app.navigation.di.bindRouteResolver
import com.squareup.moshi.Moshi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import payment.selection.PaymentSelectViewModel
import psd2.PaymentActionActivity
import psd2.PaymentHandler
import retrofit2.Retrofit
import app.schedulers.SchedulerProvider

val module: Module = module {
    factory<OrderRepository> {
        // Uses the Retrofit instance registered under this qualifier, not an unqualified one.
        val retrofit: Retrofit = get(qualifier = named("platform.api.retrofit"))
        val api = retrofit.create(ValmeTroApiDataSourceImpl.ValmeTroApi::class.java)
        ValmeTroApiDataSourceImpl(
            api = api,
            apiToken = get<Moshi>(),
            schedulerProvider = get<SchedulerProvider>(),
            apiRequestTimeout = 2,
        )
    }
    // Registers the resolver for ValmeTroRoute in this module.
    bindRouteResolver(ValmeTroRoute)
    // Single: every consumer gets the same payment selection channel.
    single<ValmeTroAnalytics> { ValmeTroAnalytics() }
    // The provider's action screen that the checkout sheet opens for a payment action.
    single<PaymentHandler> { PaymentActionActivity }

    // Factory: each injection builds a new use case with fresh dependencies.
    factory<ValmeTroUseCase> {
        ValmeTroUseCase(
            zonesProvider = get(),
            valmeTroApiDataSource = get(),
        )
    }

    factory<ValmeTroStateHolder> {
        ValmeTroStateHolder(
            valmeTroRepository = get(),
            locationCountryCodeRepository = get(),
            resourceProvider = get(),
        )
    }

    // Arguments are positional, so their order must match the constructor; the events object must
    // stay twelfth.
    factory<ValmeTroViewModel> {
        ValmeTroViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getScope("purchase_checkout_module").get<ValmeTroEvents>(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // The events object comes from the named scope, not the root, so both view models share it
    // while that scope lives.
    factory<PaymentSelectViewModel> {
        PaymentSelectViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getScope("purchase_checkout_module").get<ValmeTroEvents>(),
        )
    }

    // Both view models share the one events instance held in this scope.
    scope(named("purchase_checkout_module")) {
        // Also bound as ValmeTroResultSource (and as PurchaseCheckoutResultSource, the top up
        // screen's name for it), so readers of eventFlow receive the same instance's results.
        scoped<ValmeTroEvents> {
            ValmeTroEvents()
        } binds arrayOf(ValmeTroResultSource::class, PurchaseCheckoutResultSource::class)
    }
}
