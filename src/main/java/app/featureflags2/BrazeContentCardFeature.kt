/*
 * Declares the feat012_braze_content_card flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object BrazeContentCardFeature : FeatureFlag("feat012_braze_content_card")
