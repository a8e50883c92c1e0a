/*
 * Declares a feature flag identified by the key string passed to FeatureFlag.
 */
package app.featureflags

import featureflags.FeatureFlag

object MapPerformanceMeasurementsFlag : FeatureFlag(key = "enable_map_performance_measurements")
