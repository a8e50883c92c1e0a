package app.flags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

/**
 * Feature flag for rider vehicle migration to vehicle service.
 */
object RiderVehicleMigrationFlag : FeatureFlag(key = "rider_vehicle_service_migration") {
    /**
     * Dry-run mode.
     */
    val dryRun = FeatureFlagParameter.FeatureFlagKey(key = "dry-run")
}
