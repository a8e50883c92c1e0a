package featureflag.torretix

import featureflags.FeatureFlag

/**
 * Feature flag for the new damage report.
 */
object NewTorreTixFlag : FeatureFlag(
    key = "new_damage_report",
    defaultValue = false,
)
