/*
 * Declares the drawer menu's feature flags, each keyed by its flag name.
 */
package drawermenu

import featureflags.FeatureFlag

val myTierFeature = FeatureFlag("my_tier")
val brazeContentCardFeature = FeatureFlag("feat012_braze_content_card")
