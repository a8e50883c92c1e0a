/*
 * Declares a feature flag identified by the key string passed to FeatureFlag.
 */
package app.featureflags

import featureflags.FeatureFlag

object VehicleLocationAccuracyHaloFlag : FeatureFlag("enable_vehicle_location_accuracy_halo")
