package citymap

import app.filter.VehicleTypeFilterRepository
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource
import app.vehiclemap.VehicleSession
import featureflags.FeatureFlagUseCase
import lifecycle.ForegroundMonitor
import parkingzone.MapStateSource
import vehicle.preselection.PreselectionContract

/**
 * The city map's parking use case with the collaborators app.di10 builds it from
 * (TariffEngineDefinition); no caller reads anything from it yet.
 */
class ParkingUseCase(
    private val vehicleSession: VehicleSession,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val schedulerProvider: SchedulerProvider,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val cameraStateContract: MapStateSource,
    private val rideUseCase: RideService,
    private val preselectionContract: PreselectionContract,
    private val foregroundMonitor: ForegroundMonitor,
    private val selectedVehicleContract: SelectedVehicleSource,
)
