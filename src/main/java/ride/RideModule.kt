package ride

import abtesting.AbTestingWrapper
import app.gallaro.loading.EndRideLoadingViewModel
import app.idling.IdlingEventReporter
import app.idling.IdlingResourceProvider
import app.rental.RideService
import app.ride4.RideAnalyticsTracker
import app.ride4.RideRepositoryImpl
import experiments.OptimizelyExperimentTracker
import app.rental.RideRepository
import app.rental.RideRepositoryFactory
import app.rental.RideServiceProvider
import app.rental.RideStartService
import app.rental.RideStateRepositoryFactory
import app.ride4.RideActionFactory
import app.convenience.ConfirmedRideStore
import app.convenience.ConvenienceFeeChecker
import app.convenience.contract.ConvenienceFeeCheckerContract
import app.convenience.fee.ConvenienceFeeFlagChecker
import galririx.GalriRixContract
import galririx.GalriRixDataSource
import galririx.GalriRixRepositoryImpl
import app.ride4.RideStateRepository
import app.ride4.RideStateStore
import app.ride4.ReservationExpiryTimer
import app.ride4.RideStateRepository2
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The ride feature's bindings, loaded by KoinStarter: the ride calls on the platform API, the ride
 * state store and state machine with the actions it runs, and the ride screens' view models.
 */
val rideModule = module {
    factory<RideRepository> { RideRepositoryFactory.createRideRepository(get(), get(named("platform.api.retrofit")), get()) }
    factory<RideStartService> { RideServiceProvider.create(get(), get(named("platform.api.retrofit")), get()) }
    factory<app.rental.RideStateRepository> { RideStateRepositoryFactory.createRideStateRepository(get(), get(named("platform.api.retrofit")), get()) }
    single { RideStateStore(get(), get()) }
    factory { RideStateRepository(get(), get(), get()) }
    factory { ReservationExpiryTimer(get(), Schedulers.io()) } bind RideStateRepository2.RideStateOverride::class
    single { RideStateRepository2(get(), get(), getAll(), get()) }
    factory { RideActionFactory(get()) }
    // The relocation fee and the convenience fee the rider confirmed for a ride, sent when it ends.
    single<GalriRixContract> { GalriRixRepositoryImpl(GalriRixDataSource(get())) }
    single<ConvenienceFeeCheckerContract> { ConvenienceFeeChecker(ConfirmedRideStore(get()), ConvenienceFeeFlagChecker(get())) }
    single { IdlingEventReporter() } bind IdlingResourceProvider::class
    single { AbTestingWrapper() }
    single { OptimizelyExperimentTracker() }
    single { RideAnalyticsTracker(get(), get(), get(), get(), get(), get(), get()) }
    single<RideService> { RideRepositoryImpl(get(), get(), get(), get(), get()) }
    factory { EndRideLoadingViewModel(get()) }
}
