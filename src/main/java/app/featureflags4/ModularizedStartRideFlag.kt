/*
 * Declares the feature flag keyed to the modularized start-ride flow.
 */
package app.featureflags4

import featureflags.FeatureFlag

object ModularizedStartRideFlag : FeatureFlag(
    key = "modularized_start_ride"
)
