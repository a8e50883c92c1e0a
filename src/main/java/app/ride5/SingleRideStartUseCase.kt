/*
 * Starts a single ride and reports the outcome to the tracker. It sends the start request with the
 * pricing id and stored preauth payment data, then locks the vehicle. Stored preauth data is
 * cleared only after both steps succeed. A preauth-required API error instead copies the payment
 * details from the error into the payment state. Errors then go through the mapper, and the
 * emitted state is cast to InNormalRide.
 */
package app.ride5

import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo.SingleRide.InNormalRide
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import app.errors.ApiErrorCode
import io.reactivex.Single
import payment2.AdyenPaymentState
import app.rental.RideStartService
import app.rental.VehicleRepository
import app.ride5.RideUseCase.Result
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper

class SingleRideStartUseCase(
    private val vehicle: Vehicle,
    private val hasSelectedDestination: Boolean,
    private val pricingId: String?,
    private val startRideDataSource: RideStartService,
    private val preAuthPaymentDataSource: AdyenPaymentState,
    private val rentalCountUseCase: VehicleRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val rideTracker: RideAnalyticsTracker
) : RideUseCase<InNormalRide, RideActionResult.None>() {


    /**
     * currentRideState is read only for tracking, to tell whether a reservation came first.
     */
    override fun execute(currentRideState: RideState): Single<Result<InNormalRide, RideActionResult.None>> =
        startRideDataSource
            .startRide(vehicle.id, pricingId, preAuthPaymentDataSource.getPreauthPaymentData())
            .flatMap {
                // lockVehicle completes with no value, so toSingleDefault re-emits the start
                // result. A lock failure fails the whole chain, and the preauth data is then kept.
                rentalCountUseCase
                    .lockVehicle(vehicle.type)
                    .toSingleDefault(it)
            }
            .doOnSuccess { preAuthPaymentDataSource.clearPreauthPaymentData() }
            .doOnError { e ->
                if (e is ApiError && e.code == ApiErrorCode.PaymentPreAuthRequired.code) {
                    // Runs only for an ApiError whose code equals PaymentPreAuthRequired. Other
                    // errors leave the payment state untouched.
                    preAuthPaymentDataSource.setToken(e.clientSecret)
                    preAuthPaymentDataSource.setAction(e.action)
                    preAuthPaymentDataSource.setRedirectUrl(e.paymentId)
                    preAuthPaymentDataSource.setPaymentProvider(e.paymentProvider)
                }
            }
            .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
            .map { Result.of(it as InNormalRide) }

        // On successful ride start
            .doOnSuccess {
                // it.ride is the cast InNormalRide, so the ride id comes from the state that the
                // start request returned.
                rideTracker.onRideStarted(
                    vehicle = vehicle,
                    rideId = it.ride.rideDetails.id,
                    isNavigation = hasSelectedDestination,
                    hasReservedBeforeStart = currentRideState is RideState.ReservedRide
                )
            }

        // On ride start error
            .doOnError {
                // Placed after onErrorResumeNext, this sees the error the mapper produced, not the
                // raw error handled by the earlier doOnError.
                rideTracker.onRideStartFailed(vehicle, it, hasSelectedDestination)
            }
}
