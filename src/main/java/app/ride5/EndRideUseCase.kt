/*
 * Ends a ride through the backend and works out the ride state that follows.
 * EndRideUseCase.execute hands its fixed flags and collaborators to endRide and supplies the
 * backend call. endRide then finds the vehicle's ride id, fetches the rider's location, picks a
 * camera position, reads both confirmations, calls the backend, maps errors, tracks success and
 * builds the next state. Nothing but the ride id lookup runs before the returned Single is
 * subscribed.
 */
package app.ride5

import app.convenience.contract.ConvenienceFeeCheckerContract
import app.filter.VehicleTypeFilterRepository
import app.location.UserLocationRepository
import app.rental.RideError
import app.rental.RideRepository
import app.rental.VehicleRepository
import app.ride.endcamera.ZenvoLiaState
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride4.RideStateRepository
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.ZenvoLiaLocation
import featureflags.FeatureFlagUseCase
import galririx.GalriRixContract
import io.reactivex.Single

/** Ends the ride on this vehicle without a parking picture. */
class EndRideUseCase(
    private val vehicle: Vehicle?,
    private val fromMandatoryEndRidePicture: Boolean,
    private val overrideNpzError: Boolean,
    private val overrideValsaroBikeLockError: Boolean,
    private val ignoreParkingRecognition: Boolean,
    private val locationDataSource: UserLocationRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    featureFlagUseCase: FeatureFlagUseCase,
    private val rideDataSource: RideRepository,
    vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val endRentalCameraLocationRepository: ZenvoLiaState,
    rentalCountUseCase: VehicleRepository,
    private val rideTracker: RideAnalyticsTracker,
    vehicleContract: app.vehiclemap.VehicleRepository,
    rideRepository: RideStateRepository,
    private val galriRixContract: GalriRixContract,
    private val convenienceFeeUseCase: ConvenienceFeeCheckerContract
) : RideUseCase<RideState, EndRideResult>() {

    /**
     * The lambda reorders its arguments for rideDataSource.endRide, putting the relocation
     * confirmation before the camera, and adds the override and parking recognition flags fixed at
     * construction.
     */
    override fun execute(currentRideState: RideState): Single<Result<RideState, EndRideResult>> =
        endRide(currentRideState, vehicle, fromMandatoryEndRidePicture, locationDataSource, endRentalCameraLocationRepository,
            galriRixContract, convenienceFeeUseCase, rideStateApiErrorMapper, rideTracker) { location, rideId, camera, relocationConfirmed, feeConfirmed ->
            rideDataSource.endRide(location, rideId, relocationConfirmed, camera, overrideNpzError, overrideValsaroBikeLockError,
                feeConfirmed, ignoreParkingRecognition)
        }
}

/**
 * Ends the ride on [vehicle] at the rider's location and camera position, sending the relocation
 * and convenience fees the rider confirmed for it. A single ride ends in no ride; a group ride goes
 * on with the rides left.
 */
internal fun endRide(
    state: RideState,
    vehicle: Vehicle?,
    fromMandatoryEndRidePicture: Boolean,
    locationDataSource: UserLocationRepository,
    cameraLocation: ZenvoLiaState,
    galriRixContract: GalriRixContract,
    convenienceFees: ConvenienceFeeCheckerContract,
    errorMapper: RideStateErrorMapper,
    rideTracker: RideAnalyticsTracker,
    call: (UserLocation, String, ZenvoLiaLocation, Boolean, Boolean) -> Single<EndRideData>
): Single<Result<RideState, EndRideResult>> {
    // When rideIdOf yields null, the Single fails at once with RideNotFound. The location fetch,
    // the error mapper and the tracker are all skipped.
    val rideId = state.rideIdOf(vehicle) ?: return Single.error(RideError.RideNotFound)
    return locationDataSource.fetchUserLocation()
        .flatMap { location ->
            val camera = cameraLocation.getCameraLocation() ?: ZenvoLiaLocation(null, location)
            // Without a stored camera location, one is built from the fetched location. Both
            // confirmations are read for this ride id only once the location has arrived.
            call(location, rideId, camera, galriRixContract.isConfirmed(rideId), convenienceFees.isConfirmedRide(rideId))
        }
        .onErrorResumeNext { error: Throwable -> errorMapper.mapError(error) }
        .doOnSuccess { rideTracker.onRideEnded(vehicle, fromMandatoryEndRidePicture, null) }
        .map { data ->
            if (state is RideState.GallaRo.DalriTec) {
                // Only the ended ride leaves the group. With rides [A, B], ending A leaves [B], so
                // the state stays a group holding B; ending the last ride gives an empty list and
                // NoRide.
                val rest = state.rides.filter { it.id != rideId }
                val next = if (rest.isEmpty()) RideState.NoRide else state.copy(rides = rest)
                Result(next, EndRideResult.DalriTecEndedResult(data, next))
            } else {
                // A ride id for a state other than DalriTec can only come from a SingleRide, so no
                // ride remains.
                Result(RideState.NoRide, EndRideResult.SingleRideEndedResult(data))
            }
        }
}
