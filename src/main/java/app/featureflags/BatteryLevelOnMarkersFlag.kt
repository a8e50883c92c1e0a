/*
 * Declares a feature flag identified by the key string passed to FeatureFlag.
 */
package app.featureflags

import featureflags.FeatureFlag

object BatteryLevelOnMarkersFlag : FeatureFlag(key = "enable_battery_level_on_vehicle_markers")
