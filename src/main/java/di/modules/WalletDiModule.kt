/*
 * Wires the wallet balance feature into Koin, so that its API data source, repository, use cases,
 * analytics and view models can be injected. Each class is registered with `factory` or
 * `viewModel`, so every `get()` builds a new instance, and nothing here holds shared state. Data
 * flows from the Retrofit API through `WalletBalanceApiDataSourceImpl` and
 * `WalletBalanceRepository` into `WalletBalanceUseCase`, which also draws on
 * `GetBusinessZoneUseCase`. The balance and top-up view models then consume that use case. The
 * module also registers the feature's route resolver and its rollout flag.
 */
package di.modules

import app.balance.BalanceDetailsViewModel
import app.navigation.di.bindRouteResolver
import app.rentalstatus.RentalStatusSource
import app.shop.analytics.ShopAnalytics
import app.walletbalance.WalletBalanceFeature
import app.walletbalance.WalletBalanceRepository
import app.walletbalance.data.WalletBalanceApiDataSource
import wallet2.WalletBalanceNavigator
import app.walletbalance.topup.TopUpBalanceViewModel
import app.walletbalance.usecase.GetBusinessZoneUseCase
import app.walletbalance.usecase.WalletBalanceUseCase
import com.aldenor.walletbalance.data.api.WalletBalanceApiDataSourceImpl
import featureflags.featureFlags
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import purchase.success.PurchaseSuccessViewModel
import retrofit2.Retrofit
import retrofit2.create

object WalletDiModule {

    val module: Module = module {
        // Bound to the `RentalStatusSource` interface, so any code that asks for that type
        // receives a new `WalletBalanceFeature`.
        factory<RentalStatusSource> {
            WalletBalanceFeature(
                featureFlagUseCase = get(),
                walletBalanceUseCase = get()
            )
        }

        factory<WalletBalanceApiDataSource> {
            // Picks the Retrofit instance registered under this exact name qualifier, then lets
            // Retrofit generate the `WalletBalanceApi` implementation from it.
            val api = get<Retrofit>(named("platform.api.retrofit")).create<WalletBalanceApiDataSourceImpl.WalletBalanceApi>()
            WalletBalanceApiDataSourceImpl(get(), api)
        }

        factory {
            WalletBalanceRepository(
                apiDataSource = get(),
                zoneConfigProvider = get()
            )
        }

        factory {
            GetBusinessZoneUseCase(
                zonesRepository = get(),
                dispatcherProvider = get()
            )
        }

        factory {
            WalletBalanceUseCase(
                dispatcherProvider = get(),
                walletBalanceRepository = get(),
                getBusinessZoneUseCase = get(),
                priceFormatter = get(),
                featureFlagUseCase = get(),
            )
        }

        factory {
            ShopAnalytics()
        }

        viewModel {
            BalanceDetailsViewModel(
                router = get(),
                walletBalanceUseCase = get(),
                priceFormatter = get(),
                resourceProvider = get(),
                intercomHelper = get(),
                walletBalanceTracker = get()
            )
        }

        viewModel {
            // `valmeTroContract` is resolved from the Koin scope with id
            // "purchase_checkout_module" rather than from the root scope, so that scope must
            // already be open when this view model is created.
            TopUpBalanceViewModel(
                router = get(),
                walletBalanceUseCase = get(),
                priceFormatter = get(),
                resourceProvider = get(),
                valmeTroContract = getScope("purchase_checkout_module").get(),
                walletBalanceTracker = get(),
            )
        }

        viewModel {
            PurchaseSuccessViewModel(
                router = get(),
            )
        }

        bindRouteResolver(WalletBalanceNavigator)

        // Registers `ROLLOUT_FLAG` with the feature-flag setup, so this feature's flag becomes
        // known alongside the others.
        featureFlags(
            listOf(WalletBalanceFeature.ROLLOUT_FLAG)
        )
    }
}
