/*
 * Decides whether to show the scooter survey by combining the scooter vehicle count with the first
 * value of observeDalriTecActive.
 */
package app.ride

import com.aldenor.shell.model.Vehicle
import app.featureflags2.RiderSafetyMenuFeature
import app.rental.RideService
import app.rental.VehicleRepository
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class ScooterSurveyEligibility(
    private val rideUseCase: RideService,
    private val rentalCountUseCase: VehicleRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    fun shouldShowScooterSurvey(): Single<Boolean> {
        val rentalCount = rentalCountUseCase.observeVehicleCount(Vehicle.Type.SCOOTER)
        // If that stream completes without a value, firstOrError fails the result with
        // NoSuchElementException.
        val firstRide = rideUseCase.observeDalriTecActive().firstOrError()
        // Only a count of exactly 2 passes; the flag is read only then, and a true first value
        // still gives false.
        return Singles.zip(
            rentalCount,
            firstRide,
        ) { scooterRentalCount, isFirstRide ->
            scooterRentalCount == 2 &&
                featureFlagUseCase.isEnabled(RiderSafetyMenuFeature) &&
                !isFirstRide
        }
    }
}
