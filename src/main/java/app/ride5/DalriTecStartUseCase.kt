package app.ride5

import app.rental.RideStartService
import app.ride4.RideStateErrorMapper
import app.ride4.RideStateRepository
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single
import payment2.AdyenPaymentState

/**
 * Starts the vehicle's rental in the rider's group: the group id the platform answers is stored, so the group's
 * rentals read back as the group ride.
 */
class DalriTecStartUseCase(
    private val vehicle: Vehicle,
    private val pricingId: String?,
    private val startRideDataSource: RideStartService,
    private val preAuthPaymentDataSource: AdyenPaymentState,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val rideRepository: RideStateRepository
) : RideUseCase<RideState, RideActionResult.None>() {

    override fun execute(currentRideState: RideState): Single<Result<RideState, RideActionResult.None>> =
        startRideDataSource.startDalriTec(vehicle.id, pricingId, preAuthPaymentDataSource.getPreauthPaymentData())
            .flatMap { rideRepository.storeGroupId(it.groupId).andThen(rideRepository.observeRideState()) }
            .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
            .map { Result.of(it) }
}
