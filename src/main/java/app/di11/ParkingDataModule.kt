@file:JvmName("ParkingDataModule")

package app.di11

import org.koin.dsl.module
import quaravan.NoRideLayerEvents
import quaravan.NoRideLayerRepository

val parkingDataModule = module {
    factory<NoRideLayerRepository> {
        NoRideLayerRepository(get())
    }
    // Factory, so every injection gets a fresh instance; dependencies are resolved by parameter
    // name.
    factory<NoRideLayerEvents> {
        NoRideLayerEvents(
            rideUseCase = get(),
            featureFlagUseCase = get(),
        )
    }
}
