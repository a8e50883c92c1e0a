package app.di.module

import app.vehicle.bell.BellStateSource
import app.vehicle.bell.DefaultBellStateSource
import koin.scope.module

val dataModule = module {
    // Registered as a factory, so every injection builds a new DefaultBellStateSource.
    factory<BellStateSource> {
        DefaultBellStateSource(
            vehicleRepository = get(),
            customerUseCase = get(),
            resourceProvider = get(),
            idlingResourceManager = get(),
        )
    }
}
