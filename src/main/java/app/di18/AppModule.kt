package app.di18

import api.FeatureApi
import component.DeferredComponent
import contract.FeatureContract
import feature.FeatureService
import feature.ServiceState
import feature.SharedState
import feature.StateController
import org.koin.dsl.binds
import org.koin.dsl.module
import state.StateRepository

val appModule = module {
    // A new FeatureService is built on every lookup, and the same definition also serves requests
    // for FeatureApi and FeatureContract.
    factory {
        // The last dependency is resolved lazily, only when the service asks for it.
        FeatureService(get(), get(), get()) { get<DeferredComponent>() }
    } binds arrayOf(FeatureApi::class, FeatureContract::class)
    // These are shared single instances, while the factories below build a new object per request.
    single { ServiceState() }
    single { SharedState() }
    factory { StateRepository(get(), get()) }
    factory { StateController(get(), get()) }
}
