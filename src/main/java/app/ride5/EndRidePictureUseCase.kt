/*
 * Ends a ride, with or without a parking photo. execute passes the shared endRide helper the
 * state, the location and camera sources, the trackers and the error mapper. It supplies only the
 * step that differs: the repository call that ends the ride. The overrides and the image are fixed
 * per instance, set when the ride action factory builds it.
 */
package app.ride5

import app.convenience.contract.ConvenienceFeeCheckerContract
import app.filter.VehicleTypeFilterRepository
import app.location.UserLocationRepository
import app.rental.RideRepository
import app.rental.VehicleRepository
import app.ride.endcamera.ZenvoLiaState
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import galririx.GalriRixContract
import io.reactivex.Single

/** Ends the ride on this vehicle with its parking picture; with no picture it ends as without one. */
class EndRidePictureUseCase(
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
    private val imageBytes: ByteArray?,
    private val overrideInsufficientParkingInformationError: Boolean,
    private val galriRixContract: GalriRixContract,
    private val convenienceFeeUseCase: ConvenienceFeeCheckerContract
) : RideUseCase<RideState, EndRideResult>() {

    /**
     * The lambda gets the location, ride id, camera, relocation confirmation and fee confirmation
     * from endRide, and returns the end call for it to run.
     */
    override fun execute(currentRideState: RideState): Single<Result<RideState, EndRideResult>> =
        endRide(currentRideState, vehicle, fromMandatoryEndRidePicture, locationDataSource, endRentalCameraLocationRepository,
            galriRixContract, convenienceFeeUseCase, rideStateApiErrorMapper, rideTracker) { location, rideId, camera, relocationConfirmed, feeConfirmed ->
            val image = imageBytes
            // Copying imageBytes to a local lets the null check narrow it to a non-null ByteArray
            // for endRideWithPhoto.
            if (image == null) {
                // Without a photo, the ride ends with ignoreParkingRecognition and with no
                // insufficient-parking override.
                rideDataSource.endRide(location, rideId, relocationConfirmed, camera, overrideNpzError, overrideValsaroBikeLockError,
                    feeConfirmed, ignoreParkingRecognition)
            } else {
                // With a photo, the call takes overrideInsufficientParkingInformationError instead
                // of ignoreParkingRecognition, so each of those two flags applies on one path
                // only.
                rideDataSource.endRideWithPhoto(image, location, rideId, relocationConfirmed, camera, overrideNpzError,
                    overrideValsaroBikeLockError, feeConfirmed, overrideInsufficientParkingInformationError)
            }
        }
}
