/*
 * Declares the enable_map_performance_measurements flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object MapPerformanceMeasurementsFeature : FeatureFlag("enable_map_performance_measurements")
