package app.flags2

import featureflags.FeatureFlag
import app.flags.FeatureFlag2

/**
 * Feature flag for rider vehicle migration to vehicle service.
 */
object RiderVehicleMigrationFlag : FeatureFlag(key = "rider_vehicle_service_migration") {
    /**
     * Dry-run mode.
     */
    val dryRun = FeatureFlag2.FeatureFlagKey(key = "dry-run")
}
