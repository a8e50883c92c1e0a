/*
 * Declares the rider_rebalancing_parameterized flag with four parameters: Variant flags pickup and
 * dropoff, and integer values on_map_banner_max_sessions_count and min_distance. The declaration
 * order interleaves the two kinds, so group them by type, not by position.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object RiderRebalancingParameterizedFeature : FeatureFlag("rider_rebalancing_parameterized") {

    /**
     * Flag: pickup
     */
    val pickup = FeatureFlagParameter.Variant("pickup")

    /**
     * Flag: on_map_banner_max_sessions_count
     */
    val on_map_banner_max_sessions_count =
        FeatureFlagParameter.IntParameter("on_map_banner_max_sessions_count")

    /**
     * Flag: dropoff
     */
    val dropoff = FeatureFlagParameter.Variant("dropoff")

    /**
     * Flag: min_distance
     */
    val min_distance = FeatureFlagParameter.IntParameter("min_distance")
}
