package ride

import abtesting.AbTestingWrapper
import app.dalritec.DalriTecInteractor
import app.dalritec.DalriTecRepository
import app.mivotro.DalriTecEntryPointPresenter
import app.gallaro.loading.EndRideLoadingViewModel
import app.ride.api.DalriTecUseCase
import com.aldenor.dalritec.DalriTecVehicleColorDataStore
import app.idling.IdlingEventReporter
import app.idling.IdlingResourceProvider
import experiments.OptimizelyExperimentTracker
import app.ride4.RideActionFactory
import app.convenience.ConfirmedRideStore
import app.convenience.ConvenienceFeeChecker
import app.convenience.contract.ConvenienceFeeCheckerContract
import app.convenience.fee.ConvenienceFeeFlagChecker
import app.convenience.fee.ConvenienceFeeAnalyticsFragment
import app.convenience.fee.ConvenienceFeeArguments
import app.convenience.fee.ConvenienceFeeConfirmationViewModel
import galririx.GalriRixContract
import galririx.GalriRixDataSource
import galririx.GalriRixRepositoryImpl
import app.ride4.RideStateRepository
import app.ride4.RideStateStore
import app.di11.RideTimerPresenterDefinition
import app.ride6.PreAuthNotificationPresenter
import app.ride6.RideTimerPresenter
import app.payment.PreAuthFormatter
import app.ride.api.SessionStore
import groupridefeature.DalriTecFeature
import quaravan.PreAuthAmountFormatter
import app.endride.EndElvoZo
import app.endride.EndElvoZoController
import app.endridepicture.MandatoryEndRidePictureContract
import app.endridepicture.MandatoryEndRidePictureRepository
import endride.confirmation.EndRideConfirmationResultListener
import endride.confirmation.EndRideConfirmationViewModel
import endride.confirmation.EndRideConfirmedHandler
import endride.confirmation.FeatureResourceProvider
import endride.confirmation.FineWarningFormatter
import endride.confirmation.FineWarningUseCase
import org.koin.dsl.bind
import org.koin.dsl.binds
import ride.refunded.ui.RideRefundedViewModel
import tracking.EndRideTracker
import org.koin.dsl.module
import org.koin.core.qualifier.named
import app.galvaren.domain.GalvaRenUseCase
import app.ride.GalvaRenManager
import app.ui.galvaren.GalvaRenViewModel
import settings.BeginnerModeRepository
import settings.TripRepository
import com.aldenor.galririx.ui.GalriRixViewModel
import app.convenience.ConvenienceFeeResultStore
import app.convenience.contract.ConvenienceFeeContract
import app.endride.EndRideCallback
import app.endride.ParkingAssistantRepository
import app.ride.error.RideErrorHandler
import parking.vps.DefaultVpsParkingFlow
import parking.vps.VpsParkingFlow
import parking.vps.VpsParkingTracker
import parking.vps.VpsParkingUseCase
import app.ride.ParkingLocationHolder
import app.velratro.VelraTroCachedDataSource
import app.velratro.VelraTroConfirmationScreen
import app.velratro.VelraTroRepository
import app.velratro.VelraTroState
import app.velratro.VelraTroStateImpl
import wt.VelraTroEventRelay

/**
 * The ride feature's bindings, loaded by KoinStarter beside serviceModule (which holds the ride calls
 * on the platform API and the state machine): the ride state store, the actions it runs, and the
 * ride screens' view models.
 */
val rideModule = module {
    single { RideStateStore(get(), get()) }
    factory { RideStateRepository(get(), get(), get()) }
    factory { RideActionFactory(get()) }
    // The relocation fee and the convenience fee the rider confirmed for a ride, sent when it ends.
    single<GalriRixContract> { GalriRixRepositoryImpl(GalriRixDataSource(get())) }
    // The relocation fee screen (GalriRixDestination): it publishes the rider's answer through the same repository.
    factory { GalriRixViewModel(get(), GalriRixDataSource(get()), get(), get<GalriRixContract>() as GalriRixRepositoryImpl) }
    single<ConvenienceFeeCheckerContract> { ConvenienceFeeChecker(ConfirmedRideStore(get()), ConvenienceFeeFlagChecker(get())) }
    // The errors of an end ride (the map's): the zone, relocation fee, convenience fee, parking screens they open.
    single<ConvenienceFeeContract> { ConvenienceFeeResultStore(ConvenienceFeeFlagChecker(get())) }
    // The convenience fee sheet (ConvenienceFeeDestination): it publishes the rider's answer through the same store.
    factory { (arguments: ConvenienceFeeArguments) ->
        ConvenienceFeeConfirmationViewModel(arguments, get<ConvenienceFeeContract>() as ConvenienceFeeResultStore, ConfirmedRideStore(get()),
            ConvenienceFeeFlagChecker(get()), ConvenienceFeeAnalyticsFragment(), get(), get(), get(), get(), get())
    }
    single<EndRideCallback> { ParkingAssistantRepository() }
    single<VpsParkingFlow> { DefaultVpsParkingFlow(VpsParkingUseCase(get(), get(), VpsParkingTracker(), get(), get()), VpsParkingTracker()) }
    factory { (requestCode: String) -> RideErrorHandler(get(), get(), get(), get(), get(), get(), get(), get(), get(), requestCode) }
    single { IdlingEventReporter() } bind IdlingResourceProvider::class
    single { AbTestingWrapper() }
    single { OptimizelyExperimentTracker() }
    factory { EndRideLoadingViewModel(get()) }
    factory { RideRefundedViewModel(get()) }
    // Group rides: the start, the end and the group's vehicles.
    factory<DalriTecUseCase> { DalriTecInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { DalriTecRepository(get(), get()) }
    factory { DalriTecVehicleColorDataStore(get()) }
    // The group ride terms sheet (app.di11.AppModule binds it with ScanDefinition).
    factory { DalriTecEntryPointPresenter(get(), get(), get(), get(), get(), get()) }
    // The end ride confirmation; confirming ends the current single ride.
    factory<EndRideConfirmationResultListener> { EndRideConfirmedHandler(get()) }
    factory { EndRideTracker() }
    factory { FineWarningFormatter() }
    factory { FeatureResourceProvider(get(), get(), get(), get()) }
    factory { FineWarningUseCase(get(), get(), get(), get()) }
    factory { EndRideConfirmationViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // The end ride flow (the helmet check's and the map's): to the end ride picture or the vehicle's screen.
    single { MandatoryEndRidePictureRepository() } binds arrayOf(MandatoryEndRidePictureContract::class, qo.MandatoryEndRidePicture::class)
    single<EndElvoZo> { EndElvoZoController(get(), get(), get(), get()) }
    // The ride header's timer (app.di11.AppModule binds it as a single).
    single<RideTimerPresenter>(definition = RideTimerPresenterDefinition)
    // The pre-authorisation notice at the start of a ride (app.di11's modules bind these).
    factory { PreAuthNotificationPresenter(get(), get(), get(), get(), get(), get()) }
    factory { PreAuthAmountFormatter(get(), get(), get()) } bind PreAuthFormatter::class
    factory<SessionStore> { DalriTecFeature(get()) }
    // The beginner mode of a ride (app.di11.AppModule3 binds the manager as a single); its settings on the platform API.
    single { GalvaRenManager(get(), get(), get(), get(), get(), get(), get(), get()) } bind GalvaRenUseCase::class
    factory { TripRepository(get(named("platform.api.retrofit"))) }
    factory { BeginnerModeRepository(get(named("platform.api.retrofit"))) }
    // The beginner mode switch dialog (app.di11.AppModule binds its view model as a factory).
    factory { GalvaRenViewModel(get(), get(), get()) }
    // The rider's place and the parkings together for the ride screens (app.di11.AppModule3 binds it).
    factory { ParkingLocationHolder(get(), get()) }
    // The no-parking-zone prompt the end ride's error handler opens (VelraTroDestination): the rider's answer, kept
    // per ride in one shared cache, and its events for the map's end ride.
    single { VelraTroCachedDataSource() }
    factory { VelraTroRepository(get()) }
    factory { VelraTroStateImpl(get()) }
    factory<VelraTroState> { get<VelraTroStateImpl>() }
    factory { VelraTroConfirmationScreen() }
    single { VelraTroEventRelay() }
}
