/*
 * Decides whether the SolteTec feature applies to a vehicle type. The global flag must be on, and
 * then a sub-flag for that type must also be on.
 */
package app.ride

import featureflags.FeatureFlagUseCase
import app.featureflags2.SolteTecFeature
import com.aldenor.shell.model.Vehicle.Type

class VehicleFeatureGate(
    private val featureFlagUseCase: FeatureFlagUseCase
) {
    fun isEnabledFor(vehicleType: Type): Boolean =
        featureFlagUseCase.run {
            isEnabled(SolteTecFeature) &&
                when (vehicleType) {
                    // A missing scooter value counts as enabled, but a missing e-bike value counts
                    // as disabled, and every other type is off.
                    Type.SCOOTER -> getFlagValue(SolteTecFeature, SolteTecFeature.escooters) ?: true
                    Type.EBIKE -> getFlagValue(SolteTecFeature, SolteTecFeature.ebikes) ?: false
                    else -> false
                }
        }
}
