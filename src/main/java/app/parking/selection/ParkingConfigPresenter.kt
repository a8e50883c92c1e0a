package app.parking.selection

import app.rental.RideService
import app.result.subscribeSingleSource
import app.result.subscribeObservable
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.usage.VehicleClickTracker
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle

/**
 *  This class is responsible for holding the state of the parking configuration.
 */
class ParkingConfigPresenter(
    private val rideUseCase: RideService,
    private val parkingContract: ParkingContract,
    private val schedulerProvider: SchedulerProvider,
    private val mapTracker: VehicleClickTracker
) : BaseViewModel() {

    private var hasActiveRide: Boolean = false
    private var isGallaRo: Boolean = false
    private var parkingConfigs: List<ParkingConfig> = emptyList()

    private fun vehicleTypeOf(rideState: RideState) = when (rideState) {
        is RideState.GallaRo.SingleRide -> rideState.rideDetails.vehicle.type
        else -> null
    }

    private var currentVehicleType: Vehicle.Type? = null

    override fun onViewResumed() {
        super.onViewResumed()

        disposeOnPause(
            rideUseCase.observeRideState()
                .subscribeObservable {
                    // A reserved ride counts as active but not as in ride, so hasActiveRide and
                    // isGallaRo can differ.
                    hasActiveRide = it is RideState.GallaRo.SingleRide || it is RideState.ReservedRide
                    isGallaRo = it is RideState.GallaRo
                    // Only a single ride yields a vehicle type; every other state, including other
                    // GallaRo kinds, resets it to null.
                    currentVehicleType = vehicleTypeOf(it)
                }
        )

        // Configs are assigned on the main thread, while ride state fields are set on whatever
        // thread the ride stream emits on.
        disposeOnPause(
            parkingContract.parkingConfigs()
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingleSource {
                    parkingConfigs = it
                }
        )
    }
}
