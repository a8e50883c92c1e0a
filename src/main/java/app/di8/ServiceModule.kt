package app.di8

import io.reactivex.schedulers.Schedulers
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.rental.RentalService
import app.rental.RideDoneCallback
import app.rental.RideRepository
import app.rental.RideRepositoryFactory
import app.rental.RideService
import app.rental.RideServiceProvider
import app.rental.RideStartService
import app.rental.RideStateRepository
import app.rental.RideStateRepositoryFactory
import app.rental.VehicleListProvider
import app.rental.VehicleRepository
import app.ride4.DalriTecTracker
import app.ride4.ReservationExpiryTimer
import app.ride4.RideAnalyticsTracker
import app.ride4.RideCountPreferences
import app.ride4.RideRepositoryImpl
import app.ride4.RideSettingsRepository
import app.ride4.RideStateErrorMapper
import app.ride4.RideStateMonitor
import app.ride4.RideStateRepository2
import app.ride4.RideUseCaseFactory
import app.ride4.RideVehicleSource
import ride2.RideStateSource

/**
 * Koin DI module for the ride services.
 */
val serviceModule: Module = module {
    // API services are built on the shared platform Retrofit instance
    factory<RideRepository> { RideRepositoryFactory.createRideRepository(get(), get(named("platform.api.retrofit")), get()) }
    factory<RideStartService> { RideServiceProvider.create(get(), get(named("platform.api.retrofit")), get()) }
    factory<RideStateRepository> { RideStateRepositoryFactory.createRideStateRepository(get(), get(named("platform.api.retrofit")), get()) }
    factory<RentalService> { RideCountPreferences(get()) }
    // Also bound as a RideStateRepository2.RideStateOverride, so the getAll() below picks it up. Being a
    // factory, the listener handed to RideStateRepository2 is a separate instance from any
    // resolved directly as ReservationExpiryTimer.
    factory<ReservationExpiryTimer> { ReservationExpiryTimer(get(), Schedulers.io()) } bind RideStateRepository2.RideStateOverride::class

    // Each get() is resolved by its constructor parameter's type, so every one of those types
    // needs a definition in the graph, or creation fails.
    factory<RideUseCaseFactory> { RideUseCaseFactory(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory<RideStateErrorMapper> { RideStateErrorMapper(get(), get()) }
    // Receives every registered RideStateRepository2.RideStateOverride
    single<RideStateRepository2>(createdAtStart = false) { RideStateRepository2(get(), get(), getAll(), get()) }
    factory<DalriTecTracker> { DalriTecTracker(get()) }
    single<RideSettingsRepository>(createdAtStart = false) { RideSettingsRepository(get(), get(), get()) }
    // Requests for RideDoneCallback get this same tracker instance, built on first request rather
    // than at startup.
    single<RideAnalyticsTracker>(createdAtStart = false) { RideAnalyticsTracker(get(), get(), get(), get(), get(), get(), get()) } bind RideDoneCallback::class

    single<RideService> { RideRepositoryImpl(get(), get(), get(), get(), get()) }

    factory<VehicleRepository> { RideSettingsRepository(get(), get(), get()) }
    factory<RideVehicleSource> { RideVehicleSource(get()) }
    factory<VehicleListProvider> { RideVehicleSource(get()) }
    // Requests for RideStateSource get this same instance.
    single<RideStateMonitor> { RideStateMonitor(get(), Schedulers.computation()) } bind RideStateSource::class
}
