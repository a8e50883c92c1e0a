/*
 * Declares the feat029_rider_stats flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object PririNixFeature : FeatureFlag("feat029_rider_stats")
