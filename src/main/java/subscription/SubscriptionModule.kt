package subscription

import com.aldenor.app.ui.subscriptiondetails.details.SubscriptionDetailsViewModel
import org.koin.dsl.module

/**
 * The subscription feature's bindings. KoinStarter loads it; the cancel flow's SubscriptionCancelViewModel and
 * SubCanceledResultViewModel are bound in the wallet module (app/di4/WalletModuleKt.kt). The subscription details
 * screen (SubscriptionDetailsActivity) injects its view model.
 */
val subscriptionModule = module {
    factory { SubscriptionDetailsViewModel(get(), get(), get(), get()) }
}
