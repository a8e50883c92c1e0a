package rebalanceflag

import featureflags.FeatureFlagParameter

/** The rider rebalancing flags. */
object FeatureFlag {
    /** Rider rebalancing: its payload gives the rides asked for, the minimum distance and the two toggles. */
    object RIDE_BALANCE : featureflags.FeatureFlag("rider_rebalance") {
        fun countKey() = FeatureFlagParameter.IntParameter("rides_count")
        fun distanceKey() = FeatureFlagParameter.IntParameter("min_distance")
        fun zoneToggleKey() = FeatureFlagParameter.FeatureFlagKey("pickup_enabled")
        fun toggleKey() = FeatureFlagParameter.FeatureFlagKey("dropoff_enabled")
    }
}
