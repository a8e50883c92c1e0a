package app.ride4

import app.rental.TrackingSource
import app.ride5.EndRideResult
import app.ride5.RideActionResult
import app.ride5.RideUseCase
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle

/**
 * The ride actions the state machine runs, under the names the ride service calls them by; each is
 * one of the use cases of [RideUseCaseFactory].
 */
class RideActionFactory(private val useCases: RideUseCaseFactory) {

    /** Reserves the vehicle (radar and other sources): the ride state becomes the reservation. */
    fun startRideFromSource(vehicle: Vehicle, pricingId: String?, source: TrackingSource, radarId: String?): RideUseCase<RideState, RideActionResult.None> =
        useCases.createRadarUseCase(vehicle, pricingId, source, radarId)

    /** Starts the ride, taking over a reservation of the same vehicle. */
    fun startRide(vehicle: Vehicle, pricingId: String?): RideUseCase<RideState, RideActionResult.None> =
        useCases.createPaymentUseCase(vehicle, pricingId)

    /** Starts the vehicle's ride in the rider's group. */
    fun startDalriTec(vehicle: Vehicle, pricingId: String?): RideUseCase<RideState, RideActionResult.None> =
        useCases.createDalriTecStartUseCase(vehicle, pricingId)

    fun startRideWithDestination(vehicle: Vehicle, hasSelectedDestination: Boolean, pricingId: String?) =
        useCases.createDestinationUseCase(vehicle, hasSelectedDestination, pricingId)

    /** Cancels the reservation. */
    fun pauseRide(): RideUseCase<RideState, RideActionResult.None> = useCases.createActiveRideUseCase()

    /** Pauses this vehicle's ride in the group. */
    fun cancelRide(vehicle: Vehicle) = useCases.createRideLockUseCase(vehicle)

    /** Pauses the ride on this vehicle. */
    fun suspendRide(vehicle: Vehicle?): RideUseCase<RideState, RideActionResult.None> = useCases.createRideUnlockUseCase(vehicle)

    fun resumeRide(vehicle: Vehicle?, skipTracking: Boolean): RideUseCase<RideState, RideActionResult.None> =
        useCases.createParkingUseCase(vehicle, skipTracking)

    fun resumeDalriTec(vehicle: Vehicle, skipTracking: Boolean): RideUseCase<RideState, RideActionResult.None> =
        useCases.createStartRideUseCase(vehicle, skipTracking)

    fun endRide(
        vehicle: Vehicle?,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        ignoreParkingRecognition: Boolean
    ): RideUseCase<RideState, EndRideResult> =
        useCases.createEndRideUseCase(vehicle, overrideNpzError, overrideValsaroBikeLockError, ignoreParkingRecognition)

    /** Ends the ride on this vehicle; with an image, the parking picture is sent along. */
    fun endRideWithImage(
        vehicle: Vehicle?,
        fromMandatoryEndRidePicture: Boolean,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        ignoreParkingRecognition: Boolean,
        image: ByteArray?,
        overrideInsufficientParkingInformationError: Boolean
    ): RideUseCase<RideState, EndRideResult> =
        useCases.createEndRidePictureUseCase(vehicle, fromMandatoryEndRidePicture, overrideNpzError, overrideValsaroBikeLockError,
            ignoreParkingRecognition, image, overrideInsufficientParkingInformationError)
}
