/*
 * Declares the feat030_radar_v2_retention flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object RadarV2RetentionFeature : FeatureFlag("feat030_radar_v2_retention")
