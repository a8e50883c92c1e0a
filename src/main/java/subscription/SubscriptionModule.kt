package subscription

import org.koin.dsl.module

/**
 * The subscription feature's bindings. KoinStarter loads it; the feature's classes in the build (the cancel flow's
 * SubscriptionCancelViewModel and SubCanceledResultViewModel) are bound in the wallet module (app/di4/WalletModuleKt.kt),
 * and the subscription details screen is not in the build yet, so it binds nothing.
 */
val subscriptionModule = module {
}
