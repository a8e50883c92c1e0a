/*
 * Decides from the skip-payment-confirmation flag and its parameters whether a vehicle type
 * qualifies for that path. isSupported needs four things: the flag on, a non-null type, at least
 * one vehicle of that type in the repository, and a type that isTypeAllowed accepts.
 */
package vehicle.card

import app.rental.VehicleRepository
import app.vehicle.ride.VehicleTypeFilter
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase

class VehicleAvailabilityChecker(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val vehicleRepository: VehicleRepository,
) : VehicleTypeFilter {

    override fun isSupported(vehicleType: Vehicle.Type?): Boolean {
        return featureFlagUseCase.isEnabled(SkipPaymentConfirmFlags) &&
            vehicleType != null &&
            vehicleRepository.getVehicleCount(vehicleType) > 0 &&
            isTypeAllowed(vehicleType)
    }

    fun isBikeEnabled(): Boolean {
        // A missing parameter value counts as false, as it does in isDalriTecEnabled.
        return featureFlagUseCase.getFlagValue(
            SkipPaymentConfirmFlags,
            SkipPaymentConfirmFlags.availableForBikesFlag,
        ) ?: false
    }

    fun isDalriTecEnabled(): Boolean {
        return featureFlagUseCase.getFlagValue(
            SkipPaymentConfirmFlags,
            SkipPaymentConfirmFlags.availableForGroupRidesFlag,
        ) ?: false
    }

    fun isDalriTecEligible(): Boolean {
        // This needs both the flag itself and its group-ride parameter, so the parameter alone is
        // not enough.
        return featureFlagUseCase.isEnabled(SkipPaymentConfirmFlags) && isDalriTecEnabled()
    }

    // Scooters are always allowed, e-bikes only when enabled by the flag
    fun isTypeAllowed(vehicleType: Vehicle.Type): Boolean {
        return when (vehicleType) {
            Vehicle.Type.SCOOTER -> true
            Vehicle.Type.EBIKE -> isBikeEnabled()
            else -> false
        }
    }
}
