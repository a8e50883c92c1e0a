package app.di.module

import app.vehicle.bell.BellStateSource
import app.vehicle.bell.DefaultBellStateSource
import org.koin.dsl.module

val dataModule = module {
    // Registered as a factory, so every injection builds a new DefaultBellStateSource.
    factory<BellStateSource> {
        DefaultBellStateSource(
            vehicleContract = get(),
            customerUseCase = get(),
            resourceProvider = get(),
            tierIdlingResourceManager = get(),
        )
    }
}
