/*
 * Declares the high_density_parking_configuration flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object HighDensityParkingConfigFeature : FeatureFlag("high_density_parking_configuration")
