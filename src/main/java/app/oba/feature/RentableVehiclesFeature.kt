/*
 * Declares the rentable vehicles feature flag, off by default, plus two parameter keys held on the
 * same object.
 */
package app.oba.feature

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter.FeatureFlagKey

object RentableVehiclesFeature : FeatureFlag(
    key = "rentable_oba_vehicles",
    defaultValue = false
) {
    val MAP_BANNER_KEY = FeatureFlagKey("map_banner")

    val TWO_STEP_START_RIDE_KEY = FeatureFlagKey("two_step_startride")

}
