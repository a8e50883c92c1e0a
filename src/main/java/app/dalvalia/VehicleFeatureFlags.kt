package app.dalvalia

import featureflags.FeatureFlagUseCase
import app.flags2.RiderVehicleMigrationFlag

class VehicleFeatureFlags(private val featureFlagUseCase: FeatureFlagUseCase) {
    fun isFeatureEnabled(): Boolean {
        // The flag must be active; its dry-run value may be null, which counts as off.
        return isFeatureFlagActive() && featureFlagUseCase.getFlagValue(RiderVehicleMigrationFlag, RiderVehicleMigrationFlag.dryRun) ?: false
    }

    fun isFeatureFlagActive() = featureFlagUseCase.isEnabled(RiderVehicleMigrationFlag)
}
