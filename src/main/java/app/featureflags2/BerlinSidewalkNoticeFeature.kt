/*
 * Declares the rf_berlin_sidewalk_notice flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object BerlinSidewalkNoticeFeature : FeatureFlag("rf_berlin_sidewalk_notice")
