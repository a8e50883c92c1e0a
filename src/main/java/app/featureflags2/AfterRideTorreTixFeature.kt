/*
 * Declares the after_ride_damage_report feature flag as a parameterless singleton.
 */
package app.featureflags2

import featureflags.FeatureFlag

object AfterRideTorreTixFeature : FeatureFlag("after_ride_damage_report")
