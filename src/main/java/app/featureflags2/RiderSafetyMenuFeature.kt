/*
 * Declares the feat020_rider_safety_menu flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object RiderSafetyMenuFeature : FeatureFlag("feat020_rider_safety_menu")
