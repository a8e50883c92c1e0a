/*
 * Declares a Koin module that tells the container how to build these repositories and controllers,
 * giving most a fresh instance on each injection and sharing only the selected-vehicle repository.
 */
package app.di11

import deeplink.DeepLinkRepository
import driver.DriverController
import driver.ProfileController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import repository.BeginnerModeRepository
import repository.NinebotBikeNotLockedErrorRepository
import repository.RideTripRepository
import repository.RouteRepository
import repository.SelectedVehicleRepository
import repository.ServiceRepository
import repository.SupportRepository
import repository.TripRepository
import app.vehiclemap.SelectedVehicleSource

val module: Module =
    module {
        // Each factoryOf resolves every constructor parameter from the container and builds a new
        // instance per request.
        factoryOf(::RouteRepository)
        factoryOf(::DeepLinkRepository)
        factoryOf(::SupportRepository)
        factoryOf(::DriverController)
        factoryOf(::ProfileController)
        factoryOf(::TripRepository)
        factoryOf(::NinebotBikeNotLockedErrorRepository)
        factoryOf(::BeginnerModeRepository)
        factoryOf(::RideTripRepository)
        // One shared instance, also resolvable as SelectedVehicleSource, so both types hand out
        // the same object.
        singleOf(::SelectedVehicleRepository) bind SelectedVehicleSource::class
        // Built by hand to pass androidContext(), which fails at resolution unless a context was
        // given at Koin startup.
        factory { ServiceRepository(get(), get(), androidContext()) }
    }
