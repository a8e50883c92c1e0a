/*
 * Declares the enable_vehicle_bff feature flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object VehicleBffFeature : FeatureFlag("enable_vehicle_bff")
