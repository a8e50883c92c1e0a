/*
 * Declares a feature flag identified by the key string passed to FeatureFlag.
 */
package app.featureflags

import featureflags.FeatureFlag

object VehicleBffFlag : FeatureFlag(key = "enable_vehicle_bff")
