package app.ride4

import app.location.UserLocationRepository
import app.rental.RideError
import app.rental.RideRepository
import app.rental.RideStartService
import app.rental.TrackingSource
import app.ride.endcamera.ZenvoLiaState
import app.ride5.EndRideResult
import app.ride5.RideActionResult
import app.ride5.RideUseCase
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.ZenvoLiaLocation
import io.reactivex.Single

/**
 * Builds the ride actions the state machine runs. Each action checks the state it runs against, calls the
 * platform and yields the state the ride moves into.
 */
class RideActionFactory(
    private val rideDataSource: RideRepository,
    private val startRideDataSource: RideStartService,
    private val locationUseCase: UserLocationRepository,
    private val endRentalCameraLocationRepository: ZenvoLiaState
) {

    /** Reserves the vehicle (radar and other sources): the ride state becomes the reservation. */
    fun startRideFromSource(vehicle: Vehicle, pricingId: String?, source: TrackingSource, radarId: String?): RideUseCase<RideState, RideActionResult.None> =
        action { state ->
            if (state !is RideState.NoRide) Single.error(RideError.AlreadyRunningRideExists)
            else locationUseCase.fetchUserLocation()
                .flatMap { rideDataSource.startRide(Location(it.latitude, it.longitude), vehicle.id, pricingId) }
        }

    /** Starts the ride, taking over a reservation of the same vehicle. */
    fun startRide(vehicle: Vehicle, pricingId: String?): RideUseCase<RideState, RideActionResult.None> =
        action { state ->
            if (state is RideState.GallaRo) Single.error(RideError.RideAlreadyRunning)
            else startRideDataSource.startRide(vehicle.id, pricingId, null).map { it as RideState }
        }

    fun startRideWithDestination(vehicle: Vehicle, hasSelectedDestination: Boolean, pricingId: String?): RideUseCase<RideState, RideActionResult.None> =
        startRide(vehicle, pricingId)

    /** Cancels a reservation, or pauses the single ride in progress. */
    fun pauseRide(): RideUseCase<RideState, RideActionResult.None> =
        action { state ->
            when (state) {
                is RideState.ReservedRide -> cancelReservation(state)
                is RideState.GallaRo.SingleRide -> rideDataSource.pauseRide(state.rideDetails.id)
                else -> Single.error(RideError.RideNotFound)
            }
        }

    /** Cancels the reservation of this vehicle. */
    fun cancelRide(vehicle: Vehicle): RideUseCase<RideState, RideActionResult.None> =
        action { state ->
            if (state is RideState.ReservedRide && state.vehicle.id == vehicle.id) cancelReservation(state)
            else Single.error(RideError.RideNotFound)
        }

    /** Pauses the ride on this vehicle. */
    fun suspendRide(vehicle: Vehicle?): RideUseCase<RideState, RideActionResult.None> =
        action { state -> rideDataSource.pauseRide(rideIdOf(state, vehicle) ?: return@action Single.error(RideError.RideNotFound), groupIdOf(state)) }

    fun resumeRide(vehicle: Vehicle?, skipTracking: Boolean): RideUseCase<RideState, RideActionResult.None> =
        action { state -> rideDataSource.resumeRide(rideIdOf(state, vehicle) ?: return@action Single.error(RideError.RideNotFound), groupIdOf(state)) }

    fun resumeDalriTec(vehicle: Vehicle, skipTracking: Boolean): RideUseCase<RideState, RideActionResult.None> =
        resumeRide(vehicle, skipTracking)

    fun endRide(
        vehicle: Vehicle?,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        ignoreParkingRecognition: Boolean
    ): RideUseCase<RideState, EndRideResult> =
        endRideWithImage(vehicle, false, overrideNpzError, overrideValsaroBikeLockError, ignoreParkingRecognition, null, false)

    /** Ends the ride on this vehicle; with an image, the parking picture is sent along. */
    fun endRideWithImage(
        vehicle: Vehicle?,
        fromMandatoryEndRidePicture: Boolean,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        ignoreParkingRecognition: Boolean,
        image: ByteArray?,
        overrideInsufficientParkingInformationError: Boolean
    ): RideUseCase<RideState, EndRideResult> = object : RideUseCase<RideState, EndRideResult>() {
        override fun execute(currentRideState: RideState): Single<Result<RideState, EndRideResult>> {
            val rideId = rideIdOf(currentRideState, vehicle) ?: return Single.error(RideError.RideNotFound)
            return locationUseCase.fetchUserLocation().flatMap { location ->
                val camera = endRentalCameraLocationRepository.getCameraLocation() ?: ZenvoLiaLocation(null, location)
                if (image == null) {
                    rideDataSource.endRide(location, rideId, false, camera, overrideNpzError, overrideValsaroBikeLockError, false, ignoreParkingRecognition)
                } else {
                    rideDataSource.endRideWithPhoto(image, location, rideId, false, camera, overrideNpzError, overrideValsaroBikeLockError, false,
                        overrideInsufficientParkingInformationError)
                }
            }.map { endRideData -> ended(currentRideState, rideId, endRideData) }
        }
    }

    /** A single ride ends in no ride; a group ride goes on with the rides left. */
    private fun ended(state: RideState, rideId: String, data: EndRideData): Result<RideState, EndRideResult> =
        if (state is RideState.GallaRo.DalriTec) {
            val rest = state.rides.filter { it.id != rideId }
            val next = if (rest.isEmpty()) RideState.NoRide else state.copy(rides = rest)
            Result(next, EndRideResult.DalriTecEndedResult(data, next))
        } else {
            Result(RideState.NoRide, EndRideResult.SingleRideEndedResult(data))
        }

    private fun cancelReservation(state: RideState.ReservedRide): Single<RideState> =
        locationUseCase.fetchUserLocation()
            .flatMapCompletable { rideDataSource.cancelReservation(state.id, Location(it.latitude, it.longitude)) }
            .toSingleDefault(RideState.NoRide)

    private fun rideIdOf(state: RideState, vehicle: Vehicle?): String? = when (state) {
        is RideState.GallaRo.SingleRide -> state.rideDetails.id
        is RideState.GallaRo.DalriTec -> state.getRideId(vehicle?.id)
        else -> null
    }

    private fun groupIdOf(state: RideState): String? = (state as? RideState.GallaRo.DalriTec)?.groupId

    private fun action(run: (RideState) -> Single<RideState>) = object : RideUseCase<RideState, RideActionResult.None>() {
        override fun execute(currentRideState: RideState) = run(currentRideState).map { Result.of(it) }
    }
}
