/*
 * Koin module for parking data: no-ride layer pieces, the API source and helpers are built anew
 * per request, while the repository and interactor exist once, so their cached state is shared.
 */
@file:JvmName("ParkingDataModule")

package app.di11

import com.aldenor.parking.ParkingApiDataSource
import com.aldenor.parking.ParkingCacheInvalidator
import com.aldenor.parking.ParkingContract
import com.aldenor.parking.ParkingInteractor
import com.aldenor.parking.ParkingRepository
import com.aldenor.parking.ParkingRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import parking.ParkingErrorReporter
import parkingmode.ParkingModeUseCase
import quaravan.NoRideLayerEvents
import quaravan.NoRideLayerRepository

val parkingDataModule = module {
    factory<NoRideLayerRepository> {
        NoRideLayerRepository(get())
    }
    factory<NoRideLayerEvents> {
        NoRideLayerEvents(
            rideUseCase = get(),
            featureFlagUseCase = get(),
        )
    }
    // The Retrofit instance is chosen by the platform.api.retrofit qualifier; the other two
    // arguments are resolved by type.
    factory { ParkingApiDataSource(get(named("platform.api.retrofit")), get(), get()) }
    factory { ParkingCacheInvalidator() }
    factory { ParkingErrorReporter() }
    factory { ParkingModeUseCase() }
    // Singles: the repository keeps its cached zones, the interactor the rider's last location.
    single<ParkingRepository> { ParkingRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
    // Registered only under ParkingContract, so callers must request that type, not
    // ParkingInteractor.
    single<ParkingContract> { ParkingInteractor(get(), get(), get()) }
}
