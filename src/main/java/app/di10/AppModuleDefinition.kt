/*
 * Registers the map, parking and ride dependency graph into a Koin module, with one definition
 * class building each type. Singles are built once per container on their first lookup, and
 * factories are built on every lookup. Several singles also answer a second interface through
 * bind, so a lookup by either type reaches the same instance. Definitions resolve each other only
 * at lookup time, so the order of registration does not matter. Factories that need a MapboxMap, a
 * CameraController or, in some cases, a Context expect the caller to pass those as parameters.
 */
package app.di10

import app.map.camera.MapVisibleRegionStore
import citymap.CityMapController
import citymap.ParkingUseCase
import featureflags.featureFlags
import guard.ZoneGuardContract
import app.torvoza.SolteTecRouteViewModel
import app.torvoza.MapPulseViewModel
import app.incentive.IncentiveTextFormatter
import interaction.MapInteractionRepository
import interaction.MapInteractionSource
import interaction.ParkingSource
import interaction.StepStateSource
import map.LocationViewModel
import map.MapController
import app.featureflags.BatteryLevelOnMarkersFlag
import app.featureflags.VehicleLocationAccuracyHaloFlag
import app.featureflags.WalkingPathToSelectedVehicleFlag
import app.map.interaction.MapInteractionRelay
import app.map.marker.VehicleMarkerCache
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.parking.selection.BonusParkingPresenter
import app.parking.selection.rolloutFlag
import app.parking.selection.ParkingCameraPresenter
import app.parking.selection.ParkingConfigPresenter
import app.parking.selection.ParkingMapPresenter
import app.parking.selection.ParkingSpotSelectionPresenter
import app.result.DimensionConverter
import parkingspots.ParkingSpotDimensions
import app.parking.selection.ParkingVehicleFilterPresenter
import parkingzone.EventListener
import parkingzone.FunctionalColors
import parkingzone.LocationStateSource
import parkingzone.MapStateSource
import parkingzone.SyncTrigger
import ride.map.GeoRuleRepository
import ride.map.MapboxInteractionReporter
import ride.map.ParkingRepository
import ride.map.RideNavigationStream
import ride.map.RouteStateHolder
import teltevia.MarkerPulseAnimator
import teltevia.RideVehicleViewModel
import app.selection.MapboxMapPresenter
import app.selection.SelectedVehicleViewModel
import service.LocationService
import service.VehicleStore
import style.NavigationStyleProvider
import style.PermissionHelper
import app.usage.FeatureGatedTimer
import app.usage.PerformanceTracker
import app.usage.VehicleClickTracker
import zoneguard.ZoneGuard
import map.ride.VehicleMapFragment
import zonemap.ZoneMapController

/**
 * A plain (Module) -> Unit function object, which is what lets AppModule pass it to Koin's module
 * builder as the declaration block.
 */
class AppModuleDefinition : (Module) -> Unit {

    /**
     * Runs once, when appModule is built; it only records definitions and creates none of the
     * registered types.
     */
    override fun invoke(module: Module) {
        // Every FunctionalColors request gets the one shared NoOpRegistrationTracker.
        module.single<FunctionalColors>(definition = EventBusDefinition())
        // CityMapController needs a CameraController and a MapboxMap in the caller's parameters.
        // The same holds for the other map-bound factories, such as ZoneMapController,
        // MapController, VehicleStore and MapboxMapPresenter, so a plain get without parameters
        // fails for them.
        module.factory<CityMapController>(definition = CityMapDefinition())
        module.factory<ParkingMapPresenter>(definition = ParkingSessionManagerDefinition())
        module.factory<ParkingCameraPresenter>(definition = ParkingGuidanceDefinition())
        module.factory<ZoneMapController>(definition = ZoneMapDefinition())
        module.factory<MapController>(definition = LifecycleMapViewModelDefinition())
        module.factory<LocationService>(definition = LocationServiceDefinition())
        module.factory<VehicleStore>(definition = VehicleStoreDefinition())
        module.factory<RideNavigationStream>(definition = ReceiptDefinition())
        module.factory<BonusParkingPresenter>(definition = SessionViewModelDefinition())
        module.single<StepStateSource>(definition = SingletonReportDefinition())
        // The repository is an adapter over the MapInteractionRelay single on the next line, so it
        // reads from the same relay that every MapboxInteractionReporter writes through.
        module.single<MapInteractionRepository>(definition = RepositoryWrapperDefinition())
        module.single<MapInteractionRelay>(definition = DefaultConfigDefinition())
        module.factory<PerformanceTracker>(definition = ApplicationGatewayDefinition())
        // This single captures whichever PerformanceTracker the factory below produces at its
        // first creation. Later PerformanceTracker lookups get other instances.
        module.single<FeatureGatedTimer>(definition = PaymentServiceDefinition())
        // Because of the bind, MapInteractionSource lookups, such as ZoneGuard's, receive this
        // same GeoRuleRepository.
        module.single<GeoRuleRepository>(definition = ReservationRepositoryDefinition()) bind MapInteractionSource::class
        module.factory<IncentiveTextFormatter>(definition = StateHolderDefinition())
        module.factory<ParkingVehicleFilterPresenter>(definition = ParkingUseCaseDefinition())
        module.factory<ParkingSpotSelectionPresenter>(definition = ParkingPresenterDefinition())
        // An inline definition: each DimensionConverter lookup, including the one in
        // ParkingPresenterDefinition, yields a new ParkingSpotDimensions.
        module.factory<DimensionConverter> { ParkingSpotDimensions() }
        // ParkingSpotSelectionPresenter, ParkingVehicleFilterPresenter and any ParkingSource user
        // all hold this one repository.
        module.single<ParkingRepository>(definition = TimerDefinition()) bind ParkingSource::class
        module.factory<VehicleClickTracker>(definition = ClockDefinition())
        module.factory<ParkingUseCase>(definition = TariffEngineDefinition())
        module.factory<VehicleMapFragment>(definition = ParkingDetailsDefinition())
        module.factory<ParkingConfigPresenter>(definition = MapCameraDefinition())
        module.factory<LocationViewModel>(definition = ParkingListDefinition())
        // LocationViewModel asks for RouteStateHolder by its own type, so it shares this instance
        // with LocationStateSource users.
        module.single<RouteStateHolder>(definition = EmptyStateDefinition()) bind LocationStateSource::class
        // ParkingUseCase asks for MapStateSource and therefore receives this
        // MapVisibleRegionStore.
        module.single<MapVisibleRegionStore>(definition = CacheDefinition()) bind MapStateSource::class
        // The EventListener bind is on a factory, so each EventListener lookup creates a new
        // reporter. All of those reporters wrap the single MapInteractionRelay.
        module.factory<MapboxInteractionReporter>(definition = BookingDefinition()) bind EventListener::class
        // ZoneGuardContract lookups reach this same ZoneGuard.
        module.single<ZoneGuard>(definition = NotificationDefinition()) bind ZoneGuardContract::class
        module.factory<SolteTecRouteViewModel>(definition = CheckoutDefinition())
        module.factory<MapPulseViewModel>(definition = MapStyleDefinition())
        module.factory<NavigationStyleProvider>(definition = PermissionDefinition())
        module.factory<PermissionHelper>(definition = ZoneOverlayDefinition())
        module.factory<SelectedVehicleViewModel>(definition = NavigationControllerDefinition())
        module.factory<MapboxMapPresenter>(definition = MapOverlayDefinition())
        module.factory<RideVehicleViewModel>(definition = ParkingStatusDefinition())
        module.factory<MarkerPulseAnimator>(definition = ParkingMapViewDefinition())
        // SyncTrigger lookups return this same marker cache.
        module.single<VehicleMarkerCache>(definition = ContextServiceDefinition()) bind SyncTrigger::class
        // rolloutFlag() is evaluated here, when the module is built, not on later lookups. The
        // four flags are handed to the featureFlags extension on this module.
        module.featureFlags(listOf(WalkingPathToSelectedVehicleFlag, rolloutFlag(), BatteryLevelOnMarkersFlag, VehicleLocationAccuracyHaloFlag))
    }
}
