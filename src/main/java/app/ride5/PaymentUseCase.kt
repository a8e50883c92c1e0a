/*
 * Starts a ride unless a GallaRo state is current. The start call takes the vehicle id, the
 * optional pricing id and the stored pre-authorisation data, then lockVehicle runs for the vehicle
 * type, and the started state becomes the new ride state. Stored pre-authorisation data is cleared
 * after success and refilled from a pre-authorisation error. Both success and failure are tracked,
 * noting whether the start came from a ReservedRide.
 */
package app.ride5

import app.analytics2.VehicleTracker
import app.errors.ApiErrorCode
import app.location.UserLocationRepository
import app.rental.RideError
import app.rental.RideStartService
import app.rental.VehicleRepository
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride4.RideStateRepository
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import io.reactivex.Single
import payment2.AdyenPaymentState

/**
 * Starts the ride with the stored payment pre-authorisation, taking over a reservation of the same
 * vehicle; a pre-authorisation the platform asks for is kept for the next try.
 */
class PaymentUseCase(
    private val vehicle: Vehicle,
    private val pricingId: String?,
    private val startRideDataSource: RideStartService,
    private val preAuthPaymentDataSource: AdyenPaymentState,
    locationUseCase: UserLocationRepository,
    private val rentalCountUseCase: VehicleRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    rideRepository: RideStateRepository,
    private val rideAnalyticsTracker: RideAnalyticsTracker,
    vehicleTracker: VehicleTracker
) : RideUseCase<RideState, RideActionResult.None>() {

    override fun execute(currentRideState: RideState): Single<Result<RideState, RideActionResult.None>> {
        if (currentRideState is RideState.GallaRo) return Single.error(RideError.RideAlreadyRunning)
        // lockVehicle must complete before the started state is passed on. The stored data is
        // cleared only when both steps succeed.
        return startRideDataSource.startRide(vehicle.id, pricingId, preAuthPaymentDataSource.getPreauthPaymentData())
            .flatMap { rentalCountUseCase.lockVehicle(vehicle.type).toSingleDefault(it) }
            .doOnSuccess { preAuthPaymentDataSource.clearPreauthPaymentData() }
            .doOnError { e ->
                if (e is ApiError && e.code == ApiErrorCode.PaymentPreAuthRequired.code) {
                    // This runs before the error mapper, so it sees the raw ApiError. The client
                    // secret, action, payment id (stored through setRedirectUrl) and provider are
                    // kept in preAuthPaymentDataSource.
                    preAuthPaymentDataSource.setToken(e.clientSecret)
                    preAuthPaymentDataSource.setAction(e.action)
                    preAuthPaymentDataSource.setRedirectUrl(e.paymentId)
                    preAuthPaymentDataSource.setPaymentProvider(e.paymentProvider)
                }
            }
            .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
            .doOnSuccess { rideAnalyticsTracker.onRideStarted(vehicle, it.rideIdOf(vehicle).orEmpty(), false, currentRideState is RideState.ReservedRide) }
            .doOnError { rideAnalyticsTracker.onRideStartFailed(vehicle, it, false, currentRideState is RideState.ReservedRide) }
            .map { Result.of<RideState>(it) }
    }
}
