@file:JvmName("MapScopeModule")

package app.di11

import com.aldenor.app.ui.map.obz.moped.GalriRixViewModel
import com.aldenor.app.datasource.InvoiceApiDataSource
import com.aldenor.app.datasource.LoyaltyProgramApiDataSource
import com.aldenor.app.datasource.RentalApiDataSource
import com.aldenor.app.datasource.RentalDataSource
import com.aldenor.app.datasource.RideHistoryDataSource
import com.aldenor.app.repository.MapPaddingRepository
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.tracking.RentalTracker
import com.aldenor.app.tracking.RideHistoryTracker
import com.aldenor.app.ui.history.RideHistoryViewModel
import com.aldenor.app.ui.dalritec.DalriTecViewModel
import app.mivotro.DalriTecNavigator
import app.mivotro.DalriTecPresenter
import quaravan.VehicleCodeListener
import vehiclecard.VehicleCardContract
import com.aldenor.app.ui.map.BonusParkingNotificationViewModel
import com.aldenor.app.ui.map.CityNotAvailableViewModel
import com.aldenor.app.ui.map.InfoBubbleViewModel
import com.aldenor.app.ui.map.LocateMeViewModel
import com.aldenor.app.ui.map.MapControlsViewModel
import com.aldenor.app.ui.map.MapViewModel
import com.aldenor.app.ui.map.RideRefundedViewModel
import com.aldenor.app.ui.map.TemporaryShutdownViewModel
import com.aldenor.app.ui.map.GallaRoViewModel
import com.aldenor.app.ui.summary.RideSummaryViewModel
import com.aldenor.app.ui.map.VehicleCardViewModel
import com.aldenor.app.ui.map.VehicleSelectedViewModel
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentGallaRoViewModel
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel
import com.aldenor.app.usecase.InvoiceUseCase
import com.aldenor.app.usecase.RideUseCase
import com.aldenor.app.ui.route.RouteNavigationManager
import com.aldenor.app.ui.route.RouteNavigationViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoGlobalStateViewModel
import com.aldenor.app.ui.map.view.parking.MapParkingManager
import com.aldenor.app.ui.map.view.renderer.RouteNavigationRenderer
import com.aldenor.app.ui.map.gallaro.GallaRoHeaderViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoInfoViewModel
import com.aldenor.app.ui.map.gallaro.GallaRoVehicleViewModel
import com.aldenor.legacy.ui.map.DocumentVerificationRelay
import com.aldenor.parkingrecognition.ParkingRecognitionContract
import maprelay.MapRelayContract
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import obnezo.ObneZoViewModel
import app.entrypoint.EntryPointWidgetAnimationUseCase
import mapheader.MapHeaderWidgetViewModel
import mapheader.VisibilityStore

val mapScopeModule: Module = module {
    // The map screen's rental state, read from the platform API.
    factory<RentalDataSource> { RentalApiDataSource(get(), get(named("platform.api.retrofit"))) }

    factory { MapViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // When the map opens the rider safety popup (the legacy map presenter's riderSafetyPopupUseCase)
    factory { app.ride.ScooterSurveyEligibility(get(), get(), get()) }
    // The rider safety popup (app.learnmore.LearnMoreDialogFragment, the map's RiderSafetyPopup)
    factory { app.learnmore.LearnMoreViewModel(get()) }

    // Whether the rider is in a ride (the ride service of ride.rideModule)
    factory { GallaRoGlobalStateViewModel(get()) }

    // The map screen's parts (MapFragment's view models)
    factory { VehicleCardViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { MapControlsViewModel(get(), get(), get(), get(), get()) }
    factory { CityNotAvailableViewModel() }
    factory { RideRefundedViewModel() }
    factory { LocateMeViewModel(get()) }
    factory { InfoBubbleViewModel() }
    factory { VehicleSelectedViewModel() }
    factory { TemporaryShutdownViewModel(get()) }
    factory { BonusParkingNotificationViewModel(get()) }
    factory { GallaRoHeaderViewModel(get(), get()) }
    factory { GallaRoInfoViewModel() }
    factory { GallaRoVehicleViewModel(get()) }
    factory { SwapRentGallaRoViewModel(get(), get()) }
    factory {
        GallaRoViewModel(get(), get { parametersOf("EndRide") }, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // Which end-of-ride camera steps apply (the end ride of GallaRoViewModel)
    factory { app.ride.ZenvoLiaGate(get(), get()) }
    factory { app.permission2.PermissionChecker(androidContext()) }
    factory { RideSummaryViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { DalriTecViewModel(get(), get(), get()) }
    factory { app.prinoren.ElvoZoViewModel(get(), get(), get()) }
    // The map's group ride button: the map hands in where a chosen vehicle goes, its card and the group ride's screens;
    // the scanner's results come from the QR scanner's session.
    factory { (mainScreen: VehicleCodeListener, card: VehicleCardContract, navigator: DalriTecNavigator) ->
        DalriTecPresenter(
            get(), get(), get(), get(), mainScreen, card, navigator, get(), get(),
            getKoin().getOrCreateScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE")).get(), get(), get(), get()
        )
    }

    scope(named("MapActivityScope")) {
        // Both contracts resolve to the relay instance held by the map activity scope
        factory<MapRelayContract> { getScope("MapActivityScope").get<DocumentVerificationRelay>() }

        factory<ParkingRecognitionContract> { getScope("MapActivityScope").get<DocumentVerificationRelay>() }

        // Scoped, so one relay lives per scope instance and is dropped when that scope closes;
        // both contract factories above return this same object.
        scoped { DocumentVerificationRelay() }
    }

    // The map's sheets
    factory { ObneZoViewModel(get(), get()) }

    // The relocation fee screen the map opens for a moped ride (GalriRixActivity)
    factory { GalriRixViewModel(get()) }

    factory { PaymentTracker() }

    factory { RentalTracker() }

    // The map view's layers and the space the sheets take at its bottom: one each for the run
    single { MapParkingManager() }

    single { RouteNavigationRenderer() }

    single { MapPaddingRepository() }

    // The loyalty progress sheet reads the current program
    factory { LoyaltyProgramApiDataSource(get(named("platform.api.retrofit")), get()) }

    // The route panel: one manager for the map and the panels it opens
    single { RouteNavigationManager() }
    factory { RouteNavigationViewModel(get(), get(), get()) }

    // The payment authorisation sheet: invoices awaiting authentication and the ride's pre-authorisation
    factory { InvoiceApiDataSource(get(), get(named("platform.api.retrofit"))) }
    factory { InvoiceUseCase(get()) }
    factory { RideUseCase(get(), get()) }
    factory { PaymentAuthViewModel(get(), get()) }

    // The drawer's ride history: the rental history's pages (rentalHistoryModule) and the invoice of the one tapped
    factory { RideHistoryDataSource(get(named("platform.api.retrofit")), get()) }
    factory { RideHistoryViewModel(get()) }
    factory { RideHistoryTracker() }

    // The map header (the in-app navigation's entry point, or the picked destination's route preview)
    single { VisibilityStore() }
    factory { EntryPointWidgetAnimationUseCase(androidContext()) }
    factory { MapHeaderWidgetViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
