package app.dalvalia

import featureflags.FeatureFlagUseCase
import app.flags2.RiderVehicleMigrationFlag

class VehicleFeatureFlags(private val featureFlagUseCase: FeatureFlagUseCase) {
    fun isFeatureEnabled(): Boolean {
        // The flag must be active; isEnabled may return null, which counts as off. dryRun is
        // passed as the fallback.
        return isFeatureFlagActive() && featureFlagUseCase.isEnabled(f = RiderVehicleMigrationFlag, isFallbackEnabled = RiderVehicleMigrationFlag.dryRun) ?: false
    }

    fun isFeatureFlagActive() = featureFlagUseCase.isActive(RiderVehicleMigrationFlag)
}
