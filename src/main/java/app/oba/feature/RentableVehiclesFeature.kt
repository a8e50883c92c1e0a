package app.oba.feature

import featureflags.FeatureFlag
import app.feature.flags.FeatureFlagVariant.FeatureFlagKey

/**
 * Off unless the flag service says otherwise, since the default is false.
 */
object RentableVehiclesFeature : FeatureFlag(
    key = "rentable_oba_vehicles",
    default = false
) {
    /**
     * Variant keys read under this flag, not flags of their own.
     */
    val MAP_BANNER_KEY = FeatureFlagKey("map_banner")

    val TWO_STEP_START_RIDE_KEY = FeatureFlagKey("two_step_startride")

}
