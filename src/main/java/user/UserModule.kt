package user

import analytics2.CustomerTraitsProvider
import analytics2.UserTraitsProvider
import org.koin.dsl.module

/**
 * The user feature's bindings: the rider's traits, which the rebalance feature is built with.
 */
val userModule = module {
    single<UserTraitsProvider> { CustomerTraitsProvider(get(), get(), get(), get()) }
}
