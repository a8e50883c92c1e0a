/*
 * Builds a Koin module that wires the redeem-code feature: a voucher API data source feeds the
 * repository, which feeds the redemption use case that the view models receive through get().
 * Every binding except the router listener is a factory, so each injection creates a new instance.
 * The listener is a qualified singleton.
 */
package app.di4

import app.camera4.AnalyticsScreen
import app.navigation5.DestinationListener
import app.routing.DestinationResolver
import app.ui.BaseViewModel
import app.ui.ErrorViewModel
import com.aldenor.app.ui.wallet.freeRides.GetFreeRidesViewModel
import miverel.MiveRelCodeViewModel
import com.aldenor.redeemcode.data.VoucherApiDataSource
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import redeem.error.RedeemErrorViewModel
import redeem.view.RedeemCodeViewModel
import voucher.RedeemVoucherUseCase
import voucher.SidebarVoucherTracker
import voucher.VoucherRepository

@JvmField
val module: Module = module {

    // Create/Register Destination & Dependencies
    // The resolver is shared by the eagerly created singleton below.
    val destinationResolver = DestinationResolver()
    // createdAtStart makes Koin build this listener when it starts rather than on first request,
    // and lookups must use this exact qualifier.
    single<DestinationListener>(StringQualifier("RedeemCodeRouterResolver"), createdAtStart = true) {
        destinationResolver.resolve(get())
    }

    // Retrofit is resolved by the "platform.api.retrofit" qualifier, so that qualified binding
    // must be registered or this factory fails when resolved.
    factory {
        VoucherApiDataSource(
            retrofit = get(qualifier = StringQualifier("platform.api.retrofit")), moshi = get()
        )
    }
    // bind also registers the tracker under AnalyticsScreen, so a lookup by that type can return
    // it.
    factory {
        SidebarVoucherTracker(
            brazeTracker = get()
        )
    } bind AnalyticsScreen::class
    factory {
        VoucherRepository(dataSource = get())
    }
    factory {
        RedeemVoucherUseCase(
            voucherRepository = get(),
            locationUseCase = get(),
            schedulerProvider = get()
        )
    }
    factory {
        RedeemCodeViewModel(
            resourceProvider = get(),
            customerUseCase = get(),
            voucherUseCase = get(),
            deeplinkRepository = get(),
            redeemCodeTracker = get(),
            tierIdlingResourceManager = get(),
            router = get()
        )
    } bind ErrorViewModel::class

    factory {
        MiveRelCodeViewModel(
            deeplinkRepository = get(),
            voucherUseCase = get(),
            redeemCodeTracker = get(),
            resourceProvider = get(),
            router = get()
        )
    } bind BaseViewModel::class

    // The success screen's view model.
    factory {
        // The fully qualified name keeps this class apart from the imported
        // redeem.view.RedeemCodeViewModel.
        app.redeem.RedeemCodeViewModel(resourceProvider = get(), router = get(), schedulerProvider = get())
    }

    // The free rides screen (GetFreeRidesFragment): voucher redemption and the referral code.
    factory { GetFreeRidesViewModel(voucherUseCase = get(), referralUseCase = get()) }

    factory {
        RedeemErrorViewModel(resourceProvider = get(), navigationController = get(), schedulerProvider = get())
    } bind BaseViewModel::class
}

/**
 * Returns the module value; the receiver is not used.
 */
fun DestinationResolver.getRedeemCodeModule(): Module = module
